/*
 * Stand-in for the Smaato SDK: the full-screen ads' shared part. asyncLoadNewBanner answers from
 * what a test or the example has put in adSpacesWithAds, else with the no-fill error; show reports
 * the ad shown, only when it loaded and was not destroyed. It keeps the last ad asked to load.
 */
package com.smaato.soma;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public abstract class FullScreenAd {

    public static final String NO_AD_AVAILABLE = "No ad available";

    /** The ad space ids the network has an ad for. */
    public static final Set<Integer> adSpacesWithAds = new HashSet<>();

    /** The last ad asked to load. */
    public static FullScreenAd lastLoaded;

    private final AdSettings adSettings = new AdSettings();
    private final UserSettings userSettings = new UserSettings();
    protected FullScreenAdListener listener;
    private boolean loaded;

    protected FullScreenAd(Context context) {
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public void asyncLoadNewBanner() {
        lastLoaded = this;
        if (adSpacesWithAds.contains(adSettings.getAdspaceId())) {
            loaded = true;
            listener.onReadyToShow();
        } else {
            listener.onFailedToLoadAd(NO_AD_AVAILABLE);
        }
    }

    public void show() {
        if (loaded) {
            listener.onWillShow();
        }
    }

    public void destroy() {
        loaded = false;
    }
}
