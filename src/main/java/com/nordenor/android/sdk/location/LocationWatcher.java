package com.nordenor.android.sdk.location;

import android.content.Context;
import android.location.Location;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Joins an ad to the LocationTracker: registers as one of its watchers and answers its last fix.
 */
public class LocationWatcher {

    /**
     * Shared by all watchers, so ids start at 1 and never repeat within the process.
     */
    private static final AtomicLong nextId = new AtomicLong();

    private final LocationTracker tracker;

    public LocationWatcher(Context context) {
        tracker = LocationTracker.getInstance(context);
        // Every watcher built registers once with the process-wide tracker.
        tracker.addWatcher(context, nextId.incrementAndGet());
    }

    public Location getLocation() {
        // Whatever fix the tracker last holds; every watcher sees the same one.
        return tracker.getLastLocation();
    }
}
