/*
 * Turns a Flurry interstitial's fetch, error and display callbacks into the view's events through
 * BaseAdListener, logging each with the FLURRY and FULLSCREEN tags first. Fetched becomes received
 * and display becomes shown.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;

/**
 * Passes a Flurry interstitial's events on to the view.
 */
public class FlurryAdListener extends BaseAdListener implements FlurryAdInterstitialListener {

    public FlurryAdListener(AbstractAdClientView adClientView) {
        super(adClientView);
    }

    /**
     * Reports a failure on the held view with any message, and is also the path onError takes.
     */
    public void onFailed(String message) {
        onFailedToReceiveAd(adClientView, message);
    }

    @Override
    public void onFetched(FlurryAdInterstitial adInterstitial) {
        AdClientLog.d("AdClientSDK", "[FLURRY] [FULLSCREEN]: onFetched");
        onReceivedAd(adClientView);
    }

    @Override
    public void onError(FlurryAdInterstitial adInterstitial, FlurryAdErrorType adErrorType, int errorCode) {
        AdClientLog.d("AdClientSDK", "[FLURRY] [FULLSCREEN]: onError " + adErrorType + " " + errorCode);
        // The type and code are joined into one message: a type printed as X with code 3 gives "X
        // error, code 3".
        onFailed(adErrorType + " error, code " + errorCode);
    }

    @Override
    public void onDisplay(FlurryAdInterstitial adInterstitial) {
        AdClientLog.d("AdClientSDK", "[FLURRY] [FULLSCREEN]: onDisplay");
        onShowedAd(adClientView);
    }
}
