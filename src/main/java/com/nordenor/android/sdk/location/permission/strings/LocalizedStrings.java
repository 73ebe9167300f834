/*
 * Holds three fixed English strings for the location permission dialog, looked up by key.
 */
package com.nordenor.android.sdk.location.permission.strings;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class LocalizedStrings {

    private final Map<String, String> strings = new HashMap<>();

    public LocalizedStrings(Context context) {
        strings.put("request_dialog_message",
                "Allow access to your location so that the ads you see fit where you are.");
        strings.put("request_dialog_positive_btn_text", "Allow");
        strings.put("request_dialog_negative_btn_text", "No, thanks");
    }

    public String getString(String key) {
        // Any key other than the three put in the constructor returns null.
        return strings.get(key);
    }
}
