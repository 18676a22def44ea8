/*
 * Each play call opens a new clip on the stored path and starts it, returning without waiting for
 * the sound to end.
 */
package com.galritor.sound;

import com.galritor.debug.Log;

import java.io.File;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * Plays a WAV file once; a machine without sound only logs it.
 */
public class WaveSoundPlayer {

    private final String path;

    public WaveSoundPlayer(String path) {
        this.path = path;
    }

    public void play() {
        try {
            Clip clip = AudioSystem.getClip();
            clip.open(AudioSystem.getAudioInputStream(new File(path)));
            clip.start();
        } catch (Exception ex) {
            // Catching every Exception keeps a missing file, an unsupported format or absent audio
            // hardware from reaching the caller.
            Log.debug("Sound not played : " + path + " (" + ex.getMessage() + ")");
        }
    }
}
