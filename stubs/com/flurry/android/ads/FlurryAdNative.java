/*
 * Stand-in for the Flurry SDK: a native ad that fetches the assets put into FlurryAdNative.ads for
 * its ad space (by asset name), else reports the no-fill error, at once, on the calling thread. A
 * tap on the tracking view reaches onClicked; onImpressionLogged fires once the view is shown. It
 * keeps the last ad asked to fetch.
 */
package com.flurry.android.ads;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FlurryAdNative {

    /** The ads the network has, by ad space: asset values by asset name. */
    public static final Map<String, Map<String, String>> ads = new HashMap<>();

    /** The last ad asked to fetch. */
    public static FlurryAdNative lastFetched;

    private final String adSpace;
    private FlurryAdTargeting targeting;
    private FlurryAdNativeListener listener;
    private Map<String, String> assets;
    private View trackingView;

    public FlurryAdNative(Context context, String adSpace) {
        this.adSpace = adSpace;
    }

    public void setTargeting(FlurryAdTargeting targeting) {
        this.targeting = targeting;
    }

    public FlurryAdTargeting getTargeting() {
        return targeting;
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        lastFetched = this;
        assets = ads.get(adSpace);
        if (assets == null) {
            listener.onError(this, FlurryAdErrorType.FETCH, FlurryAdInterstitial.NO_FILL);
        } else {
            listener.onFetched(this);
        }
    }

    public FlurryAdNativeAsset getAsset(String name) {
        return assets != null && assets.containsKey(name) ? new FlurryAdNativeAsset(assets.get(name)) : null;
    }

    public void setTrackingView(final View view) {
        trackingView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked(FlurryAdNative.this);
            }
        });
        view.post(new Runnable() {
            @Override
            public void run() {
                if (trackingView == view && view.isShown()) {
                    listener.onImpressionLogged(FlurryAdNative.this);
                }
            }
        });
    }

    public void removeTrackingView() {
        if (trackingView != null) {
            trackingView.setOnClickListener(null);
            trackingView = null;
        }
    }

    public void destroy() {
        removeTrackingView();
    }
}
