package com.galritor.graphics;

public class GalriTorColors {
}
