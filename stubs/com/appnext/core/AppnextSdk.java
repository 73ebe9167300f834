/*
 * Stand-in for the Appnext SDK: the SDK's set-up; it keeps whether it was set up.
 */
package com.appnext.core;

import android.content.Context;

public class AppnextSdk {

    public static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
