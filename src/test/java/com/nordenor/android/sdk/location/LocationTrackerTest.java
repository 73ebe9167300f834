/*
 * Drives the LocationTracker singleton through a Robolectric location manager and checks when it
 * asks for network updates, when it stops, and what it saves. Each test starts from a fresh
 * instance, since setUp clears the static field by reflection. The first test follows one location
 * from a watcher to shared preferences and back after the instance is dropped; the second shows a
 * stale location being asked again, with one listener shared by two watchers; the third checks
 * that missing permission, location or provider asks nothing.
 */
package com.nordenor.android.sdk.location;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.nordenor.android.sdk.type.ParamsType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackerTest {

    private Application context;
    private ShadowLocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        locationManager = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // Without this, getInstance would hand back the tracker an earlier test left, watchers and
        // all.
        dropInstance();
    }

    private static void dropInstance() throws Exception {
        Field instance = LocationTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Everything the tracker is expected to need before it asks: location on, the network provider
     * on, and coarse location permission.
     */
    private void enableLocation() {
        locationManager.setLocationEnabled(true);
        locationManager.setProviderEnabled(NETWORK_PROVIDER, true);
        shadowOf(context).grantPermissions(ACCESS_COARSE_LOCATION);
    }

    /**
     * A network location at 52.5, 13.25, dated ageMillis before now so a test can choose a fresh
     * or a stale one.
     */
    private static Location fix(long ageMillis) {
        Location location = new Location(NETWORK_PROVIDER);
        location.setLatitude(52.5);
        location.setLongitude(13.25);
        location.setTime(System.currentTimeMillis() - ageMillis);
        return location;
    }

    @Test
    public void watcherGetsOneFixThatIsSavedAndRestored() throws Exception {
        enableLocation();
        LocationTracker tracker = LocationTracker.getInstance(context);
        // With no location yet the params are the empty string.
        assertEquals("", tracker.getLocationParams());

        assertTrue(tracker.addWatcher(context, 1));
        assertEquals(1, locationManager.getLocationUpdateListeners(NETWORK_PROVIDER).size());

        // The first location ends the request: updates stop and the listener is removed.
        tracker.onLocationChanged(fix(1000));
        assertFalse(tracker.isUpdating());
        assertTrue(locationManager.getLocationUpdateListeners(NETWORK_PROVIDER).isEmpty());
        assertEquals("52.5", PreferenceManager.getDefaultSharedPreferences(context)
                .getString("PREFS_KEY_LATITUDE", null));
        // Built from the URL fields, so it reads "&lat=52.5&lon=13.25".
        String params = "&" + ParamsType.LATITUDE.getUrlField() + "=52.5&"
                + ParamsType.LONGITUDE.getUrlField() + "=13.25";
        assertEquals(params, tracker.getLocationParams());

        // A new instance must load the location from preferences, not from memory.
        dropInstance();
        LocationTracker restored = LocationTracker.getInstance(context);
        assertEquals(params, restored.getLocationParams());
        // A fix under an hour old is used as it is: nothing is asked.
        assertFalse(restored.addWatcher(context, 2));
        assertTrue(locationManager.getLocationUpdateListeners(NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void staleFixIsAskedAgainAndLastWatcherStopsUpdates() throws Exception {
        enableLocation();
        LocationTracker tracker = LocationTracker.getInstance(context);
        // Two hours old, so older than the hour that counts as fresh.
        tracker.onLocationChanged(fix(2 * 3600000L));

        assertTrue(tracker.addWatcher(context, 1));
        assertTrue(tracker.addWatcher(context, 2));
        // Two watchers share one listener.
        assertEquals(1, locationManager.getLocationUpdateListeners(NETWORK_PROVIDER).size());
        // removeWatcher is true only when the last watcher leaves and updates stop; an id never
        // added gives false.
        assertFalse(tracker.removeWatcher(1));
        assertTrue(tracker.isUpdating());
        assertTrue(tracker.removeWatcher(2));
        assertFalse(tracker.isUpdating());
        assertTrue(locationManager.getLocationUpdateListeners(NETWORK_PROVIDER).isEmpty());
        assertFalse(tracker.removeWatcher(3));
    }

    @Test
    public void nothingIsAskedWithoutLocationPermissionOrProvider() {
        LocationTracker tracker = LocationTracker.getInstance(context);
        locationManager.setProviderEnabled(NETWORK_PROVIDER, true);

        locationManager.setLocationEnabled(true);
        // No coarse permission yet.
        assertFalse(tracker.addWatcher(context, 1));

        shadowOf(context).grantPermissions(ACCESS_COARSE_LOCATION);
        locationManager.setLocationEnabled(false);
        // Permission granted but location off.
        assertFalse(tracker.addWatcher(context, 2));

        locationManager.setLocationEnabled(true);
        locationManager.setProviderEnabled(NETWORK_PROVIDER, false);
        // Location on but the network provider off.
        assertFalse(tracker.addWatcher(context, 3));

        assertTrue(locationManager.getLocationUpdateListeners(NETWORK_PROVIDER).isEmpty());
        assertNull(tracker.getLastLocation());
    }
}
