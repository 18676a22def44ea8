/*
 * Positions windows against an owner component, either centred on it or just below it.
 */
package com.galritor.graphics.utils;

import java.awt.Component;
import java.awt.Window;

/**
 * Places windows relative to their owner.
 */
public final class PositioningManager {

    private PositioningManager() {
    }

    public static void center(Window window, Component owner) {
        window.setLocationRelativeTo(owner);
    }

    public static void underOwner(Window window, Component owner) {
        if (owner == null) {
            window.setLocationRelativeTo(null);
            return;
        }
        // Aligns the horizontal centres and puts the window's top at the owner's bottom edge,
        // using the owner's own x and y.
        window.setLocation(owner.getX() + (owner.getWidth() - window.getWidth()) / 2, owner.getY() + owner.getHeight());
    }
}
