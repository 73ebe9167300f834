/*
 * Keeps one process-wide copy of the device's last location fix and persists it in the default
 * SharedPreferences so it outlives the process. Callers register watcher ids through `addWatcher`,
 * which requests network-provider updates only when the stored fix is missing or more than an hour
 * old and location is enabled and permitted. The first update that arrives is saved and replaces
 * `lastLocation`, and `stopUpdates` then unregisters the listener and clears all watchers, so each
 * request yields a single fix. `removeWatcher` stops updates once the last watcher leaves, and
 * `getLocationParams` turns the current fix into query-string fields.
 */
package com.nordenor.android.sdk.location;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.core.content.ContextCompat;

import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.util.AdClientLog;

import java.util.Calendar;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public class LocationTracker implements LocationListener {

    /**
     * Created lazily inside `getInstance` under the class lock; only the first caller's context is
     * used.
     */
    private static LocationTracker instance = null;

    private SharedPreferences prefs;

    /**
     * Ids of callers waiting for a fix; a set, so adding the same id twice keeps one entry.
     * `stopUpdates` empties it.
     */
    private CopyOnWriteArraySet<Long> watchers = new CopyOnWriteArraySet<Long>();
    /**
     * Fetched in `addWatcher` when null and set back to null by `stopUpdates`, so a fresh manager
     * is fetched for each request cycle.
     */
    private LocationManager locationManager;
    /**
     * Restored from preferences at construction and replaced by `onLocationChanged`; stays null
     * when nothing has been stored yet.
     */
    private Location lastLocation;

    /**
     * True from a successful `requestLocationUpdates` until `stopUpdates` runs.
     */
    private AtomicBoolean updatesActive = new AtomicBoolean(false);
    private final Object lock = new Object();

    private LocationTracker(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        }
        // Restoring the persisted fix here lets `isLocationStale` judge it before any new update
        // arrives.
        lastLocation = loadLastLocation();
    }

    public static LocationTracker getInstance(Context context) {

        synchronized (LocationTracker.class) {
            if (instance == null) {
                instance = new LocationTracker(context);
            }
            return instance;
        }
    }

    /**
     * Stores every field of the fix under fixed keys that `loadLastLocation` reads back; a null
     * location only clears the availability flag.
     */
    private void saveLocation(Location location) {
        synchronized (this) {
            AdClientLog.d("AdClientSDK", "[GPSSDK] : saveLastTimeOfGettingLocation");
            SharedPreferences.Editor editor = prefs.edit();
            if (location != null) {
                editor.putBoolean("PREFS_KEY_LOCATION_AVAILABLE", true);
                editor.putString("PREFS_KEY_PROVIDER", location.getProvider());
                // SharedPreferences has no double type, so the coordinates and altitude are stored
                // as strings and parsed again on load.
                editor.putString("PREFS_KEY_LATITUDE", String.valueOf(location.getLatitude()));
                editor.putString("PREFS_KEY_LONGITUDE", String.valueOf(location.getLongitude()));
                editor.putString("PREFS_KEY_ALTITUDE", String.valueOf(location.getAltitude()));
                editor.putFloat("PREFS_KEY_SPEED", location.getSpeed());
                editor.putLong("PREFS_KEY_LAST_TIME_OF_GETTING_LOCATION", location.getTime());
                editor.putFloat("PREFS_KEY_ACCURACY", location.getAccuracy());
                editor.putFloat("PREFS_KEY_BEARING", location.getBearing());
                // `getElapsedRealtimeNanos` exists only from API 17 and the accuracy getters only
                // from API 26, so older devices skip those keys.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    editor.putLong("PREFS_KEY_ELAPSED_REAL_TIME_NANOS", location.getElapsedRealtimeNanos());
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    editor.putFloat("PREFS_KEY_BEARING_ACCURACY_DEGREES", location.getBearingAccuracyDegrees());
                    editor.putFloat("PREFS_KEY_VERTICAL_ACCURACY_METERS", location.getVerticalAccuracyMeters());
                    editor.putFloat(
                            "PREFS_KEY_SPEED_ACCURACY_METERS_PER_SECOND",
                            location.getSpeedAccuracyMetersPerSecond() );
                }
            } else {
                editor.putBoolean("PREFS_KEY_LOCATION_AVAILABLE", false);
            }
            // `apply` commits to memory at once and writes to disk in the background.
            editor.apply();
        }
    }

    /**
     * Returns true only when the system location setting is not off and at least one of coarse or
     * fine location is granted.
     */
    private boolean isLocationEnabled(Context context) {
        boolean locationMode = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Starts as off, so a missing setting counts as location disabled.
            int locationModeCode = Settings.Secure.LOCATION_MODE_OFF;
            try {
                locationModeCode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            locationMode = locationModeCode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            // Before KitKat, a null or empty list of allowed providers means location is off.
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            locationMode = !TextUtils.isEmpty(locationProviders);
        }

        boolean coarsePermissionCheck = ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

        boolean finePermissionCheck = ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;


        return locationMode && (coarsePermissionCheck || finePermissionCheck);
    }


    /**
     * Returns false only if unregistering or logging throws; in that case the watchers and manager
     * may be left as they were.
     */
    private boolean stopUpdates() {
        try {
            if (locationManager != null) {
                AdClientLog.d("AdClientSDK", "[GPSSDK] : Remove updates for locationManager: " + lastLocation);
                locationManager.removeUpdates(this);
            }
            watchers.clear();
            locationManager = null;
            // Uses the current value as the expected one, so in practice this sets the flag to
            // false.
            updatesActive.compareAndSet(updatesActive.get(), false);
            return true;
        } catch (Exception ex) {
            AdClientLog.e("AdClientSDK", ex.getMessage(), ex);
            return false;
        }
    }

    /**
     * Rebuilds a Location from the keys written by `saveLocation`, or returns null when the
     * availability flag is false or missing.
     */
    private Location loadLastLocation() {
        synchronized (this) {

            Location lastKnownLocation = null;
            if (prefs.getBoolean("PREFS_KEY_LOCATION_AVAILABLE", false)) {
                // A missing provider falls back to "mock", and a missing time falls back to the
                // current moment.
                String provider = prefs.getString("PREFS_KEY_PROVIDER", "mock");
                lastKnownLocation = new Location(provider);
                // Parses the stored string; a value that is not a valid number would throw
                // NumberFormatException.
                lastKnownLocation.setLatitude(Double.valueOf(prefs.getString("PREFS_KEY_LATITUDE", "0")));
                lastKnownLocation.setLongitude(Double.valueOf(prefs.getString("PREFS_KEY_LONGITUDE", "0")));
                lastKnownLocation.setAltitude(Double.valueOf(prefs.getString("PREFS_KEY_ALTITUDE", "0")));
                lastKnownLocation.setSpeed(prefs.getFloat("PREFS_KEY_SPEED", 0));
                lastKnownLocation.setTime(prefs.getLong("PREFS_KEY_LAST_TIME_OF_GETTING_LOCATION", Calendar.getInstance().getTimeInMillis()));
                lastKnownLocation.setAccuracy(prefs.getFloat("PREFS_KEY_ACCURACY", 0));
                lastKnownLocation.setBearing(prefs.getFloat("PREFS_KEY_BEARING", 0));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    lastKnownLocation.setElapsedRealtimeNanos(prefs.getLong("PREFS_KEY_ELAPSED_REAL_TIME_NANOS", 0));
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    lastKnownLocation.setBearingAccuracyDegrees(prefs.getFloat("PREFS_KEY_BEARING_ACCURACY_DEGREES", 0));
                    lastKnownLocation.setVerticalAccuracyMeters(prefs.getFloat("PREFS_KEY_VERTICAL_ACCURACY_METERS", 0));
                    lastKnownLocation.setSpeedAccuracyMetersPerSecond(
                            prefs.getFloat("PREFS_KEY_SPEED_ACCURACY_METERS_PER_SECOND", 0));
                }

            }

            return lastKnownLocation;
        }
    }

    /**
     * A fix counts as stale when it is null, when its time equals the current millisecond, or when
     * it is more than one hour old. Example: a fix 61 minutes old gives 3,660,000 ms, which is
     * more than 3,600,000, so it is stale; a fix 30 minutes old is not. A fix stamped in the
     * future gives a negative difference and counts as fresh.
     */
    private boolean isLocationStale() {
        synchronized (this) {

            long currentTime = Calendar.getInstance().getTimeInMillis();
            return lastLocation == null || currentTime == lastLocation.getTime() ||
                    (currentTime - lastLocation.getTime()) > DateUtils.HOUR_IN_MILLIS;
        }
    }

    public boolean isUpdating() {
        return updatesActive.get();
    }

    /**
     * Returns false at once only when the id is unknown and no updates are running. It returns
     * true only when this removal emptied the set and `stopUpdates` succeeded.
     */
    public boolean removeWatcher(long watcherId) {
        if (!watchers.contains(watcherId) && !updatesActive.get())
            return false;

        AdClientLog.d("AdClientSDK", "[GPSSDK] : unWatch: " + lastLocation);
        watchers.remove(watcherId);
        if (watchers.isEmpty() && isUpdating()) {
            return stopUpdates();
        }
        return false;
    }

    public boolean addWatcher(Context context, long watcherId) {

        // With a fresh fix, the id is not registered and the current updating state is returned as
        // is.
        if (!isLocationStale()) {
            AdClientLog.d("AdClientSDK", "[GPSSDK] : using old location");
            return updatesActive.get();
        }

        AdClientLog.d("AdClientSDK", "[GPSSDK] : watch by: " + watcherId);

        if (isLocationEnabled(context)) {
            AdClientLog.d("AdClientSDK", "[GPSSDK] : location services enabled");

            // A request is already running, so the id joins the waiting set and no second listener
            // is registered.
            if (isUpdating()) {
                watchers.add(watcherId);
                // we already updating
                return true;
            }

            if (locationManager == null) {
                locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            }

            try {

                // Only the network provider is tried; if it is disabled, no request is made, the
                // id is not added and the method returns false.
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    AdClientLog.d("AdClientSDK", "[GPSSDK] : requestLocationUpdates");
                    // A minimum time and distance of 0 ask for an update as soon as possible;
                    // `onLocationChanged` stops after the first one.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
                    updatesActive.compareAndSet(updatesActive.get(), true);

                    watchers.add(watcherId);
                }
            } catch (SecurityException ex) {
                // A SecurityException here means the permission was lost between the check and the
                // request; it is logged and updates stay inactive.
                AdClientLog.d("AdClientSDK", "[GPSSDK] Cannot get location", ex);
            } catch (Exception ex) {
                AdClientLog.e("AdClientSDK", "[GPSSDK] Cannot get location", ex);
            }
        }

        if (!updatesActive.get()) {
            AdClientLog.w("AdClientSDK", "[GPSSDK] No location aware devices were found.", null);
        }

        return updatesActive.get();
    }


    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * Example: a fix at 52.5, 13.4 gives "&" + latitude field + "=52.5&" + longitude field +
     * "=13.4"; with no fix the result is an empty string.
     */
    public String getLocationParams() {

        StringBuilder sb = new StringBuilder();

        if (lastLocation != null) {
            sb.append("&").append(ParamsType.LATITUDE.getUrlField()).append('=').append(lastLocation.getLatitude());
            sb.append("&").append(ParamsType.LONGITUDE.getUrlField()).append('=').append(lastLocation.getLongitude());
        }

        return sb.toString();
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        AdClientLog.d("AdClientSDK", "[GPSSDK] : Location update received " + lastLocation);
        // The fix is saved before `stopUpdates` runs, so it is persisted even if stopping fails.
        saveLocation(lastLocation);
        stopUpdates();
    }

    /**
     * No-op; the LocationListener interface requires these callbacks.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
