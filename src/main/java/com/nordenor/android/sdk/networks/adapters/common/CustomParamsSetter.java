package com.nordenor.android.sdk.networks.adapters.common;

import android.content.Context;

import com.avocarrot.sdk.Avocarrot;
import com.nordenor.android.sdk.type.TargetingParams;

/**
 * Hands the caller's targeting params (categories, location) to the Avocarrot SDK.
 */
public class CustomParamsSetter {

    public static void setUpCustomParams(Context context, TargetingParams targetingParams) {
        // Null params leave the values set before in place; the context is not used.
        if (targetingParams == null) {
            return;
        }
        Avocarrot.setCategories(targetingParams.getCategories());
        Avocarrot.setLocation(targetingParams.getLocation());
    }
}
