/*
 * Keeps one shared logger whose level filters every message: the static debug, info, warn and
 * error methods all go through write, which compares the message level with the shared instance's
 * level and prints what passes, with any stack trace, to standard error.
 */
package com.galritor.debug;

import java.io.PrintStream;

/**
 * Minimal logger of the maker's debug package: writes levelled lines to standard error.
 */
public class Log {

    public enum Level { DEBUG, INFO, WARN, ERROR }

    private static final Log INSTANCE = new Log();

    private Level level = Level.INFO;

    public static Log get() {
        return INSTANCE;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    private static void write(Level l, String message, Throwable t) {
        // Enum order sets severity, so with the default INFO, DEBUG (ordinal 0) is dropped and
        // INFO through ERROR print.
        if (l.ordinal() < INSTANCE.level.ordinal()) {
            return;
        }
        PrintStream out = System.err;
        out.println("[" + l + "] " + message);
        if (t != null) {
            t.printStackTrace(out);
        }
    }

    public static void debug(String message) { write(Level.DEBUG, message, null); }

    public static void info(String message) { write(Level.INFO, message, null); }

    public static void warn(String message) { write(Level.WARN, message, null); }

    public static void error(String message) { write(Level.ERROR, message, null); }

    public static void error(Throwable t) { write(Level.ERROR, String.valueOf(t), t); }

    public static void error(String message, Throwable t) { write(Level.ERROR, message, t); }
}
