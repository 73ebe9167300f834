/*
 * Stand-in for the MoPub SDK: its initialization, which finishes once the main looper runs (the
 * SDK finishes it after the call returns); sdkInitialized tells whether it has finished.
 */
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {

    public static boolean sdkInitialized;

    public static void initializeSdk(Context context, String adUnitId, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sdkInitialized = true;
                listener.onInitializationFinished();
            }
        });
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }
}
