package com.nordenor.android.sdk.networks.adapters.common;

import android.content.Context;

import com.inlocomedia.android.ads.AdRequest;

import java.util.Map;

/**
 * Hands the caller's custom targeting values to an In Loco Media request.
 */
public class InLocoMediaParams {

    /**
     * The caller's map goes to the request unchanged, null and empty alike.
     */
    public static void setUpCustomParams(Context context, Map<String, String> customParams, AdRequest adRequest) {
        adRequest.setCustomParams(customParams);
    }
}
