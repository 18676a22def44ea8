package com.galritor.sound;

public class WaveSoundPlayer {
}
