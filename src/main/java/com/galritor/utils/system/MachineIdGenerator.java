/*
 * Hashes host name, system name, architecture and user name into a 64-character SHA-256 hex
 * string; the light form keeps its first 16 characters in upper case.
 */
package com.galritor.utils.system;

import com.galritor.utils.text.TextObfuscator;

/**
 * An identifier of this machine, derived from its name, system and user.
 */
public final class MachineIdGenerator {

    private MachineIdGenerator() {
    }

    public static String getMachineID() {
        String host;
        try {
            host = java.net.InetAddress.getLocalHost().getHostName();
        } catch (java.net.UnknownHostException ex) {
            // An unresolvable local host falls back to a fixed name so an identifier is still
            // produced.
            host = "localhost";
        }
        return TextObfuscator.obfuscate(host + System.getProperty("os.name") + System.getProperty("os.arch") + System.getProperty("user.name"), "");
    }

    public static String getMachineLightID() {
        return getMachineID().substring(0, 16).toUpperCase();
    }
}
