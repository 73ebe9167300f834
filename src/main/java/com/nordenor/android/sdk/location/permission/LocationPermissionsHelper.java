/*
 * Asks the user, through an explanatory dialog, for the coarse and fine location permissions the
 * app declares but has not been granted. A boolean in private preferences decides whether the
 * dialog may appear; it defaults to true. The positive button launches the system request with
 * code 42882, and the host activity must pass its results to `handlePermissionsResult`. That
 * method clears the flag when the first permission is granted, or keeps it only while the system
 * would still show a rationale. The negative button clears the flag, so the dialog is not offered
 * again.
 */
package com.nordenor.android.sdk.location.permission;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.nordenor.android.sdk.location.permission.strings.LocalizedStrings;
import com.nordenor.android.sdk.util.Util;

import java.util.ArrayList;
import java.util.List;

public class LocationPermissionsHelper {

    public static void requestLocationPermissions(final Activity activity) {
        // Stops once the stored flag is false, which happens after a grant, a decline in the
        // dialog, or a permanent system denial.
        if (!isRationaleShown(activity)) return;

        final String[] missingPermissions = getMissingPermissions(activity);
        if (missingPermissions != null && missingPermissions.length > 0) {
            showRationaleDialog(activity, missingPermissions);
        }
    }

    public static void handlePermissionsResult(
            Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, such as from an interrupted request, leaves the flag unchanged.
        if (grantResults == null || grantResults.length == 0) return;

        if (requestCode == 42882) {
            // Only the first result is checked. `getMissingPermissions` lists coarse before fine,
            // so when both are requested a coarse grant alone clears the flag.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setRationaleShown(activity, false);
            } else {
                // The non-short-circuit `|` evaluates both calls. The flag stays true if the
                // system would still explain either permission, and becomes false when neither
                // would be shown again.
                boolean shouldShow =
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, ACCESS_COARSE_LOCATION)
                                | ActivityCompat.shouldShowRequestPermissionRationale(activity, ACCESS_FINE_LOCATION);
                setRationaleShown(activity, shouldShow);
            }
        }
    }

    private static void showRationaleDialog(final Activity activity, final String[] missingPermissions) {
        LocalizedStrings strings = new LocalizedStrings(activity);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

        String applicationName = Util.getApplicationName(activity);
        if (!TextUtils.isEmpty(applicationName)) {
            dialogBuilder.setTitle(applicationName);
        }

        dialogBuilder.setMessage(strings.getString("request_dialog_message"));
        dialogBuilder.setPositiveButton(
                strings.getString("request_dialog_positive_btn_text"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        requestPermissions(activity, missingPermissions);
                        dialogInterface.cancel();
                    }
                });
        dialogBuilder.setNegativeButton(
                strings.getString("request_dialog_negative_btn_text"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        setRationaleShown(activity, false);
                        dialogInterface.cancel();
                    }
                });

        // Together with `setCanceledOnTouchOutside(false)`, this means the dialog can only be
        // closed with one of its two buttons.
        dialogBuilder.setCancelable(false);

        final AlertDialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(
                new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        // `getButton` returns the buttons only once the dialog is shown, so the
                        // typefaces are set in the show listener.
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    }
                });

        dialog.show();
    }

    private static void setRationaleShown(Context context, boolean shown) {
        context
                .getSharedPreferences("LocationPermissionsHelperPrefs", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("IS_LOCATION_REQUEST_RATIONALE", shown)
                .apply();
    }

    public static boolean isRationaleShown(Activity activity) {
        return activity
                .getSharedPreferences("LocationPermissionsHelperPrefs", Context.MODE_PRIVATE)
                .getBoolean("IS_LOCATION_REQUEST_RATIONALE", true);
    }

    private static void requestPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(
                activity, permissions, 42882);
    }

    /**
     * Returns null when the manifest declares neither permission, when the device runs below API
     * 23 (where no runtime request is needed), or when every declared permission is already
     * granted. Otherwise it returns all declared location permissions, including ones already
     * granted. Example: if both are declared and only coarse is granted, the result is [coarse,
     * fine].
     */
    private static String[] getMissingPermissions(Activity activity) {
        List<String> permissions = Util.getOwnPermissions(activity);
        if (!permissions.isEmpty()) {
            boolean hasAccessCoarseLocation = permissions.contains(ACCESS_COARSE_LOCATION);
            boolean hasAccessFineLocation = permissions.contains(ACCESS_FINE_LOCATION);

            if ((hasAccessCoarseLocation || hasAccessFineLocation)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                boolean hasAccessCoarseLocationPermission =
                        activity.checkSelfPermission(ACCESS_COARSE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED;
                boolean hasAccessFineLocationPermission =
                        activity.checkSelfPermission(ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED;

                if ((hasAccessCoarseLocation && !hasAccessCoarseLocationPermission)
                        || (hasAccessFineLocation && !hasAccessFineLocationPermission)) {
                    List<String> permissionsToRequest = new ArrayList<>();
                    if (hasAccessCoarseLocation) {
                        permissionsToRequest.add(ACCESS_COARSE_LOCATION);
                    }
                    if (hasAccessFineLocation) {
                        permissionsToRequest.add(ACCESS_FINE_LOCATION);
                    }

                    return permissionsToRequest.toArray(new String[permissionsToRequest.size()]);
                }
            }
        }

        return null;
    }
}
