/*
 * Forwards to android.util.Log at debug, error and warning level; String.valueOf makes a null
 * message, such as a null exception message from Util, log as the text "null".
 */
package com.nordenor.android.sdk.util;

import android.util.Log;

public class AdClientLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }
}
