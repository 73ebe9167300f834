/*
 * Stand-in for the InMobi SDK: gives the version of this stand-in.
 */
package com.inmobi.sdk;

public class InMobiSdk {

    public static String getVersion() {
        return "stand-in";
    }
}
