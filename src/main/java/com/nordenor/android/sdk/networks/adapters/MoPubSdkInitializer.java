package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;

import com.nordenor.android.sdk.util.AdClientLog;
import com.mopub.common.MoPub;
import com.mopub.common.SdkInitializationListener;

/**
 * Sets up the MoPub SDK, which finishes its initialization after the call returns.
 */
public class MoPubSdkInitializer {

    /**
     * Starts the MoPub SDK's initialization with the ad unit id, unless it has completed.
     */
    public static void initializeSdk(Context context, String adUnitId) {
        // Returns only when initialization has completed; a call while it is still running starts
        // it again.
        if (isInitializationCompleted()) {
            return;
        }
        // The listener only logs; completion is read through isInitializationCompleted.
        MoPub.initializeSdk(context, adUnitId, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                AdClientLog.d("AdClientSDK", "[MO_PUB]: SDK initialized");
            }
        });
    }

    public static boolean isInitializationCompleted() {
        return MoPub.isSdkInitialized();
    }
}
