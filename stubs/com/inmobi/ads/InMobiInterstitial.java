/*
 * Stand-in for the InMobi SDK: an interstitial that is ready when a test or the example has put its
 * placement id in filledPlacements, else it answers "No fill"; it calls back at once, on the calling
 * thread, and keeps the extras of the last load in lastExtras.
 */
package com.inmobi.ads;

import android.app.Activity;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InMobiInterstitial {

    public static final Set<Long> filledPlacements = new HashSet<>();
    public static Map<String, String> lastExtras;

    private final long placementId;
    private final InterstitialAdEventListener listener;
    private Map<String, String> extras;
    private boolean ready;

    public InMobiInterstitial(Activity activity, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void load() {
        lastExtras = extras;
        ready = filledPlacements.contains(placementId);
        if (ready) {
            listener.onAdLoadSucceeded(this);
        } else {
            listener.onAdLoadFailed(this, new InMobiAdRequestStatus("No fill"));
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        listener.onAdDisplayed(this);
    }
}
