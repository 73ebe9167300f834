/*
 * Stand-in for the Facebook Audience Network SDK: an interstitial that loads when a test or the
 * example has put its placement id in filledPlacements, else answers "No fill"; it calls back at
 * once, on the calling thread. show does nothing unless the ad loaded and was not destroyed.
 */
package com.facebook.ads;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class InterstitialAd implements Ad {

    public static final Set<String> filledPlacements = new HashSet<>();

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (filledPlacements.contains(placementId)) {
            loaded = true;
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, new AdError("No fill"));
        }
    }

    public void show() {
        if (loaded) {
            listener.onInterstitialDisplayed(this);
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
