package com.galritor.graphics.utils;

public class PositioningManager {
}
