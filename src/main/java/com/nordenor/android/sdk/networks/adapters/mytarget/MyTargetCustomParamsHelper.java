/*
 * Copies every entry of the custom params map, key and value, onto myTarget's CustomParams.
 */
package com.nordenor.android.sdk.networks.adapters.mytarget;

import android.content.Context;

import com.my.target.common.CustomParams;

import java.util.Map;

/**
 * Hands the caller's custom targeting values to a myTarget request.
 */
public class MyTargetCustomParamsHelper {

    public static void setUpCustomParams(Context context, CustomParams myTargetParams, Map<String, String> customParams) {
        // A null map sets nothing instead of failing on entrySet.
        if (customParams == null) {
            return;
        }
        for (Map.Entry<String, String> entry : customParams.entrySet()) {
            myTargetParams.setCustomParam(entry.getKey(), entry.getValue());
        }
    }
}
