/*
 * Stand-in for the InMobi SDK: gives the version of this stand-in and keeps the log level set.
 */
package com.inmobi.sdk;

public class InMobiSdk {

    private static LogLevel logLevel;

    public static String getVersion() {
        return "stand-in";
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public enum LogLevel {
        DEBUG
    }
}
