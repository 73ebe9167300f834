/*
 * Stand-in for the Flurry SDK: fetches an ad only for the ad spaces a test or the example has put
 * in adSpacesWithAds, else reports the no-fill error; displayAd reports the ad shown, only when it
 * was fetched and not destroyed.
 */
package com.flurry.android.ads;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class FlurryAdInterstitial {

    public static final int NO_FILL = 20;

    /** The ad spaces the network has an ad for. */
    public static final Set<String> adSpacesWithAds = new HashSet<>();

    private final String adSpace;
    private FlurryAdInterstitialListener listener;
    private boolean fetched;

    public FlurryAdInterstitial(Context context, String adSpace) {
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdInterstitialListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        if (adSpacesWithAds.contains(adSpace)) {
            fetched = true;
            listener.onFetched(this);
        } else {
            listener.onError(this, FlurryAdErrorType.FETCH, NO_FILL);
        }
    }

    public void displayAd() {
        if (fetched) {
            listener.onDisplay(this);
        }
    }

    public void destroy() {
        fetched = false;
    }
}
