/*
 * Reads the app's label and the permissions its manifest requests, both through the
 * PackageManager.
 */
package com.nordenor.android.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Util {

    public static String getApplicationName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }

    public static List<String> getOwnPermissions(Context context) {
        try {
            // GET_PERMISSIONS is what fills requestedPermissions; without it the array is null.
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                // Copied into an ArrayList because Arrays.asList is fixed-size, so the caller may
                // add or remove entries.
                return new ArrayList<>(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException e) {
            AdClientLog.e("AdClientSDK", e.getMessage(), e);
        }
        // No requested permissions or an unknown package both end here: an empty list, never null.
        return new ArrayList<>();
    }
}
