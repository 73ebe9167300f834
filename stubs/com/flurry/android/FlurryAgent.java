/*
 * Stand-in for the Flurry SDK: keeps the API key it was set up with and whether a session is open.
 */
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

    private static String apiKey;
    private static boolean sessionActive;

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }

    public static void onStartSession(Context context) {
        sessionActive = true;
    }

    public static void onEndSession(Context context) {
        sessionActive = false;
    }
}
