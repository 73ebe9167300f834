/*
 * Stand-in for the In Loco Media SDK: answers a request from the responses put into
 * NativeAdManager.responses for its ad unit id (a null response too), else with the no-fill error,
 * at once, on the calling thread. It keeps the last request and its listener.
 */
package com.inlocomedia.android.ads.nativeads;

import android.content.Context;

import com.inlocomedia.android.ads.AdError;
import com.inlocomedia.android.ads.AdRequest;

import java.util.HashMap;
import java.util.Map;

public class NativeAdManager {

    /** The ads the network has, by ad unit id. */
    public static final Map<String, NativeAdResponse> responses = new HashMap<>();

    public static AdRequest lastRequest;
    public static RequestListener lastListener;

    public static void requestAd(Context context, AdRequest adRequest, RequestListener listener) {
        lastRequest = adRequest;
        lastListener = listener;
        if (responses.containsKey(adRequest.getAdUnitId())) {
            listener.onAdReceived(responses.get(adRequest.getAdUnitId()));
        } else {
            listener.onAdError(new AdError(AdError.NO_FILL));
        }
    }

    public interface RequestListener {

        void onAdError(AdError adError);

        void onAdReceived(NativeAdResponse nativeAdResponse);
    }
}
