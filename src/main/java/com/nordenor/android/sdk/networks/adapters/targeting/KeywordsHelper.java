package com.nordenor.android.sdk.networks.adapters.targeting;

import android.text.TextUtils;

import com.nordenor.android.sdk.type.TargetingParams;

/**
 * Turns the caller's targeting params into a network's keywords.
 */
public class KeywordsHelper {

    /**
     * The categories, joined by commas; null when there are none.
     */
    public static String getKeywords(TargetingParams targetingParams) {
        // targetingParams itself must not be null. Null and empty categories both give null, never
        // "".
        if (targetingParams.getCategories() == null || targetingParams.getCategories().isEmpty()) {
            return null;
        }
        // For example, ["games", "news"] gives "games,news", with no spaces added.
        return TextUtils.join(",", targetingParams.getCategories());
    }
}
