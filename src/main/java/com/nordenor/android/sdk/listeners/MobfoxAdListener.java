/*
 * Turns a Mobfox interstitial's callbacks into the view's events through BaseAdListener.
 */
package com.nordenor.android.sdk.listeners;

import com.mobfox.sdk.interstitial.Interstitial;
import com.mobfox.sdk.interstitial.InterstitialListener;
import com.nordenor.android.sdk.view.AbstractAdClientView;

/**
 * Passes a Mobfox interstitial's callbacks on to the caller's view.
 */
public class MobfoxAdListener extends BaseAdListener implements InterstitialListener {

    public MobfoxAdListener(AbstractAdClientView adClientView) {
        super(adClientView);
    }

    @Override
    public void onInterstitialLoaded(Interstitial interstitial) {
        // The loaded Interstitial itself is not passed on; the view only hears that an ad was
        // received.
        onReceivedAd(adClientView);
    }

    @Override
    public void onInterstitialFailed(String error) {
        // The error string from Mobfox becomes the failure message as it is.
        onFailedToReceiveAd(adClientView, error);
    }

    @Override
    public void onInterstitialClicked() {
        onClickedAd(adClientView);
    }

    @Override
    public void onInterstitialShown() {
        // Being shown is reported to the view as the ad being shown.
        onShowedAd(adClientView);
    }

    @Override
    public void onInterstitialClosed() {
        onClosedAd(adClientView);
    }
}
