/*
 * Plays the search sound by creating a wave player for one fixed file under the sound resources
 * path.
 */
package com.galritor.h2m.gui.factory;

import com.galritor.h2m.AppConstants;
import com.galritor.sound.WaveSoundPlayer;

public class SoundFactory {

    public static void playSearchSound() {
        playSound( AppConstants.SOUND_RESOURCES_PATH
                + "Electronique 09.wav");
    }

    private static void playSound(String path) {
        new WaveSoundPlayer(path).play();
    }
}
