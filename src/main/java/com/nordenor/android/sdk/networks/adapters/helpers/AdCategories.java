package com.nordenor.android.sdk.networks.adapters.helpers;

import java.util.Map;

/**
 * Reads the ad categories out of the caller's custom params.
 */
public class AdCategories {

    /**
     * The key the caller puts its categories under.
     */
    public static final String CATEGORIES = "categories";

    /** The caller's categories as Appnext's setCategories takes them, or null when none. */
    public static String getCategories(Map<String, String> customParams) {
        // customParams must not be null. A missing key gives null.
        return customParams.get(CATEGORIES);
    }
}
