package com.galritor.utils.net;

import com.galritor.debug.Log;

/**
 * Reports a start of the program. No usage service is reached from here, so the report is only
 * logged.
 */
public final class UsageSender {

    private UsageSender() {
    }

    public static void send(String applicationName) {
        Log.debug("Started : " + applicationName);
    }
}
