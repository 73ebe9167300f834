/*
 * Copies the caller's custom params into a Smaato UserSettings and, when a location is known, sets
 * its latitude and longitude too.
 */
package com.nordenor.android.sdk.networks.adapters.helpers;

import android.content.Context;
import android.location.Location;

import com.smaato.soma.UserSettings;

import java.util.Map;

/**
 * Hands the caller's custom params and location to a Smaato request's user settings.
 */
public class CustomParamsHelper {

    public static void setUpCustomParams(Context context, UserSettings userSettings,
                                         Map<String, String> customParams, Location location) {
        userSettings.setCustomParameters(customParams);
        // With a null location the settings' coordinates are not touched.
        if (location != null) {
            userSettings.setLatitude(location.getLatitude());
            userSettings.setLongitude(location.getLongitude());
        }
    }
}
