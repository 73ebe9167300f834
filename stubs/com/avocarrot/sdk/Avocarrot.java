/*
 * Stand-in for the Avocarrot SDK: the SDK's settings; it keeps what it is given (null: never set).
 */
package com.avocarrot.sdk;

import android.location.Location;

import java.util.Collection;

public class Avocarrot {

    public static Boolean consent;
    public static Boolean testMode;
    public static Boolean debugMode;
    public static Collection<String> categories;
    public static Location location;

    public static void hasConsent(boolean hasConsent) {
        consent = hasConsent;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static void setCategories(Collection<String> userCategories) {
        categories = userCategories;
    }

    public static void setLocation(Location userLocation) {
        location = userLocation;
    }
}
