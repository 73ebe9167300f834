/*
 * Stand-in for the MobFox SDK: an interstitial that loads when a test or the example has put its
 * placement id in filledPlacements, else answers "No fill"; it calls back at once, on the calling
 * thread, and keeps the request params of the last load in lastRequestParams. show does nothing
 * unless the ad loaded and was not destroyed.
 */
package com.mobfox.sdk.interstitial;

import android.content.Context;

import com.mobfox.sdk.networking.MobfoxRequestParams;

import java.util.HashSet;
import java.util.Set;

public class Interstitial {

    public static final Set<String> filledPlacements = new HashSet<>();
    public static MobfoxRequestParams lastRequestParams;

    private final String placementId;
    private MobfoxRequestParams requestParams;
    private InterstitialListener listener;
    private boolean loaded;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setRequestParams(MobfoxRequestParams requestParams) {
        this.requestParams = requestParams;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        lastRequestParams = requestParams;
        if (filledPlacements.contains(placementId)) {
            loaded = true;
            listener.onInterstitialLoaded(this);
        } else {
            listener.onInterstitialFailed("No fill");
        }
    }

    public void show() {
        if (loaded) {
            listener.onInterstitialShown();
        }
    }

    public void onDestroy() {
        loaded = false;
        listener = null;
    }
}
