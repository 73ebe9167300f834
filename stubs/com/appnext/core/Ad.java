/*
 * Stand-in for the Appnext SDK: the full-screen ads' shared part. loadAd answers from what a test
 * or the example has put in placementsWithAds, else with the no-fill error; showAd reports the ad
 * opened, only when it loaded and was not destroyed. It keeps the categories it is given and the
 * last ad asked to load.
 */
package com.appnext.core;

import android.content.Context;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

import java.util.HashSet;
import java.util.Set;

public abstract class Ad {

    public static final String NO_ADS = "No Ads";

    /** The placements the network has an ad for. */
    public static final Set<String> placementsWithAds = new HashSet<>();

    /** The last ad asked to load. */
    public static Ad lastLoaded;

    private final String placementId;
    private String categories;
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;
    private OnAdOpened onAdOpened;
    private boolean loaded;

    protected Ad(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getCategories() {
        return categories;
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void setOnAdClickedCallback(OnAdClicked onAdClicked) {
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
    }

    public void setOnAdOpenedCallback(OnAdOpened onAdOpened) {
        this.onAdOpened = onAdOpened;
    }

    public void loadAd() {
        lastLoaded = this;
        if (placementsWithAds.contains(placementId)) {
            loaded = true;
            onAdLoaded.adLoaded(placementId);
        } else {
            onAdError.adError(NO_ADS);
        }
    }

    public void showAd() {
        if (loaded) {
            onAdOpened.adOpened();
        }
    }

    public void destroy() {
        loaded = false;
    }
}
