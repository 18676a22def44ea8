package com.galritor.h2m;

/**
 * Starts the program; an optional first argument is the profile file to open.
 */
public final class H2M {

    private H2M() {
    }

    public static void main(String[] args) {
        AppInstance.getInstance().launchApplication(args.length > 0 ? args[0] : null);
    }
}
