/*
 * Checks LocationPermissionsHelper's prompt on a Robolectric activity: the dialog it shows before
 * asking for location, what each button does, and how a permissions result turns the prompt on or
 * off. isRationaleShown is the flag under test; a positive click or a result with another request
 * code leaves it on, while a negative click, a grant, or a denial the system won't explain again
 * clears it. Once it is off, or both permissions are held, requestLocationPermissions shows no
 * dialog.
 */
package com.nordenor.android.sdk.location.permission;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.nordenor.android.sdk.location.permission.strings.LocalizedStrings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LocationPermissionsHelperTest {

    /**
     * Coarse then fine: the order the helper is expected to request them in.
     */
    private static final String[] BOTH = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AlertDialog requestAndGetDialog() {
        LocationPermissionsHelper.requestLocationPermissions(activity);
        // Runs posted work first so a dialog shown from the main looper counts; null means none
        // was shown.
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs what the click posted, such as the permission request.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dialogAsksTheSystemForTheMissingPermissions() {
        AlertDialog dialog = requestAndGetDialog();
        LocalizedStrings strings = new LocalizedStrings(activity);
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals("AdClient SDK", shadow.getTitle().toString());
        assertEquals(strings.getString("request_dialog_message"), shadow.getMessage().toString());
        assertEquals(strings.getString("request_dialog_positive_btn_text"),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(strings.getString("request_dialog_negative_btn_text"),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The permission result must come back with 42882 for handlePermissionsResult to act on
        // it, as the later tests rely on.
        assertEquals(42882, request.requestCode);
        assertArrayEquals(BOTH, request.requestedPermissions);
        assertTrue(LocationPermissionsHelper.isRationaleShown(activity));
    }

    @Test
    public void negativeButtonTurnsThePromptOffForGood() {
        click(requestAndGetDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(LocationPermissionsHelper.isRationaleShown(activity));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Forget the first dialog so null below means no new one was shown.
        ShadowAlertDialog.reset();
        assertNull(requestAndGetDialog());
    }

    @Test
    public void permissionsResultDecidesWhetherThePromptStaysOn() {
        // A result with another request code is ignored: the prompt stays on even though access
        // was granted.
        LocationPermissionsHelper.handlePermissionsResult(activity, 1, BOTH, new int[]{PERMISSION_GRANTED});
        assertTrue(LocationPermissionsHelper.isRationaleShown(activity));

        // Denied but the system will still explain the fine permission: the prompt stays on for
        // next time.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        LocationPermissionsHelper.handlePermissionsResult(activity, 42882, BOTH, new int[]{PERMISSION_DENIED});
        assertTrue(LocationPermissionsHelper.isRationaleShown(activity));

        // Denied and the system no longer offers a rationale: the prompt goes off.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, false);
        LocationPermissionsHelper.handlePermissionsResult(activity, 42882, BOTH, new int[]{PERMISSION_DENIED});
        assertFalse(LocationPermissionsHelper.isRationaleShown(activity));
    }

    @Test
    public void grantTurnsThePromptOffAndNothingShowsWhenAllIsGranted() {
        LocationPermissionsHelper.handlePermissionsResult(activity, 42882, BOTH, new int[]{PERMISSION_GRANTED});
        assertFalse(LocationPermissionsHelper.isRationaleShown(activity));

        // A fresh activity with these preferences cleared, so the null below comes from the
        // granted permissions, not from the switched-off prompt.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getSharedPreferences("LocationPermissionsHelperPrefs", 0).edit().clear().commit();
        shadowOf(activity.getApplication()).grantPermissions(BOTH);
        assertNull(requestAndGetDialog());
    }
}
