/*
 * Stand-in for the MobFox SDK: an interstitial that loads when a test or the example has put its
 * placement id in filledPlacements, else answers "No fill"; it calls back at once, on the calling
 * thread, and keeps the request params of the last load in lastRequestParams.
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
            listener.onInterstitialLoaded(this);
        } else {
            listener.onInterstitialFailed("No fill");
        }
    }

    public void show() {
        listener.onInterstitialShown();
    }

    public void onDestroy() {
        listener = null;
    }
}
