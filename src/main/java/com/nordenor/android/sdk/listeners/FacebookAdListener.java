/*
 * Turns the callbacks of a Facebook interstitial into the view's events through BaseAdListener;
 * the Ad argument is never passed on.
 */
package com.nordenor.android.sdk.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.nordenor.android.sdk.view.AbstractAdClientView;

/**
 * Passes a Facebook interstitial's callbacks on to the caller's view.
 */
public class FacebookAdListener extends BaseAdListener implements InterstitialAdListener {

    public FacebookAdListener(AbstractAdClientView adClientView) {
        super(adClientView);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        onReceivedAd(adClientView);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Only the error's message text is passed on; the error's other details are dropped.
        onFailedToReceiveAd(adClientView, error.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad) {
        onClickedAd(adClientView);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Display of the interstitial is what counts as shown.
        onShowedAd(adClientView);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Dismissal of the interstitial is reported as the ad being closed.
        onClosedAd(adClientView);
    }
}
