package com.galritor.utils.system;

/**
 * The result of launching a file with the system's handler.
 */
public class Launcher {

    private final Exception exception;

    public Launcher(Exception exception) {
        this.exception = exception;
    }

    public boolean exceptionArisen() {
        return exception != null;
    }
}
