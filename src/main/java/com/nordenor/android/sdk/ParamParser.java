/*
 * Bundles a caller's custom targeting values and targeting params for one ad.
 */
package com.nordenor.android.sdk;

import com.nordenor.android.sdk.type.TargetingParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The caller's custom targeting values and targeting params for one ad.
 */
public class ParamParser {

    private final Map<String, String> customParams;
    private final TargetingParams targetingParams;

    public ParamParser(Map<String, String> customParams, TargetingParams targetingParams) {
        // A null map becomes an empty HashMap, so getCustomParams never returns null; null
        // targeting params are kept as null.
        this.customParams = customParams != null ? customParams : new HashMap<String, String>();
        this.targetingParams = targetingParams;
    }

    public Map<String, String> getCustomParams() {
        return customParams;
    }

    public TargetingParams getTargetingParams() {
        return targetingParams;
    }
}
