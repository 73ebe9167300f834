/*
 * Stand-in for the Chartboost SDK: caches an interstitial for a location a test or the example
 * has put in filledLocations, else tells the delegate "No ad found", at once, on the calling
 * thread; showing a location that has no ad throws. The Activity lifecycle calls it is given are
 * kept in activityCalls.
 */
package com.chartboost.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Chartboost {

    public static final Set<String> filledLocations = new HashSet<>();
    public static final List<String> activityCalls = new ArrayList<>();

    private static ChartboostDelegate delegate;

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheInterstitial(String location) {
        if (filledLocations.contains(location)) {
            delegate.didCacheInterstitial(location);
        } else {
            delegate.didFailToLoadInterstitial(location, "No ad found");
        }
    }

    public static void showInterstitial(String location) {
        if (!filledLocations.contains(location)) {
            throw new IllegalStateException("No interstitial for " + location);
        }
        delegate.didDisplayInterstitial(location);
    }

    /**
     * Only recorded in this stub; the real SDK ties its own lifecycle handling to these calls.
     */
    public static void onDestroy(Activity activity) {
        activityCalls.add("onDestroy");
    }

    public static void onPause(Activity activity) {
        activityCalls.add("onPause");
    }

    public static void onResume(Activity activity) {
        activityCalls.add("onResume");
    }
}
