package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;

import com.appnext.core.AppnextSdk;

/**
 * Sets up the network SDKs the adapters share.
 */
public class NetworkSdkInitializer {

    /** The full-screen ad kinds a network wrapper can build. */
    public enum AdType {
        INTERSTITIAL,
        VIDEO
    }

    /** Sets up the Appnext SDK once, before its first ad is built. */
    public static synchronized void initSDK(Context context) {
        if (!AppnextSdk.initialized) {
            // The SDK gets the application context, not an activity.
            AppnextSdk.init(context.getApplicationContext());
        }
    }
}
