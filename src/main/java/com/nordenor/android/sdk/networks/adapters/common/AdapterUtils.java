package com.nordenor.android.sdk.networks.adapters.common;

import android.content.Context;

import net.pubnative.sdk.core.Pubnative;

import java.util.Map;

/**
 * Hands the caller's custom targeting values to the Pubnative SDK before a request.
 */
public class AdapterUtils {

    public static void setUpCustomParams(Context context, Map<String, String> customParams) {
        // A null map leaves any earlier targeting in place; the context is not used.
        if (customParams != null) {
            Pubnative.setTargeting(customParams);
        }
    }
}
