package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

/**
 * Sets up the Mintegral SDK, which finishes its initialization after the call returns.
 */
public class MintegralSdkInitializer {

    /**
     * Starts the Mintegral SDK's initialization with the app id and API key, unless it has
     * completed.
     */
    public static void initialize(Context context, String appId, String apiKey) {
        // Only a COMPLETED status skips the call, so a call while initialization is still running
        // starts it again.
        if (!isInitializationCompleted()) {
            MIntegralSDKFactory.getMIntegralSDK().init(context, appId, apiKey);
        }
    }

    public static boolean isInitializationCompleted() {
        return MIntegralSDKFactory.getMIntegralSDK().getStatus() == MIntegralSDK.Status.COMPLETED;
    }
}
