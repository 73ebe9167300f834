/*
 * Holds one process-wide debug flag in a static field; it is false until setDebug changes it.
 */
package com.nordenor.android.sdk;

public class Configuration {

    private static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        Configuration.debug = debug;
    }
}
