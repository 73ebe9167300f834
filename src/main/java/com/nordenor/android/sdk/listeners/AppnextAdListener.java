/*
 * Turns the callbacks of an Appnext full-screen ad into the view's events. Each callback first
 * logs its name with the APPNEXT and FULLSCREEN tags, then calls the matching BaseAdListener
 * method with the held view: loaded becomes received, error becomes a failure carrying the error
 * text, opened becomes shown, and clicked and closed pass on as they are.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

/**
 * Passes an Appnext interstitial's or full-screen video's callbacks on to the view.
 */
public class AppnextAdListener extends BaseAdListener
        implements OnAdLoaded, OnAdClicked, OnAdError, OnAdClosed, OnAdOpened {

    /**
     * The view is kept by BaseAdListener and is the target of every callback below.
     */
    public AppnextAdListener(AbstractAdClientView adClientView) {
        super(adClientView);
    }

    @Override
    public void adLoaded(String placementId) {
        AdClientLog.d("AdClientSDK", "[APPNEXT] [FULLSCREEN]: adLoaded " + placementId);
        // The placement id is only logged; the view is not told which placement loaded.
        onReceivedAd(adClientView);
    }

    @Override
    public void adError(String error) {
        AdClientLog.d("AdClientSDK", "[APPNEXT] [FULLSCREEN]: adError " + error);
        onFailedToReceiveAd(adClientView, error);
    }

    @Override
    public void adOpened() {
        AdClientLog.d("AdClientSDK", "[APPNEXT] [FULLSCREEN]: adOpened");
        onShowedAd(adClientView);
    }

    @Override
    public void adClicked() {
        AdClientLog.d("AdClientSDK", "[APPNEXT] [FULLSCREEN]: adClicked");
        onClickedAd(adClientView);
    }

    @Override
    public void onAdClosed() {
        AdClientLog.d("AdClientSDK", "[APPNEXT] [FULLSCREEN]: onAdClosed");
        onClosedAd(adClientView);
    }
}
