/*
 * Turns a myTarget interstitial's callbacks into the view's events through BaseAdListener; the
 * InterstitialAd argument is never passed on.
 */
package com.nordenor.android.sdk.listeners;

import com.my.target.ads.InterstitialAd;
import com.nordenor.android.sdk.view.AbstractAdClientView;

/**
 * Passes a myTarget interstitial's callbacks on to the caller's view.
 */
public class MyTargetAdListener extends BaseAdListener implements InterstitialAd.InterstitialAdListener {

    public MyTargetAdListener(AbstractAdClientView adClientView) {
        super(adClientView);
    }

    @Override
    public void onLoad(InterstitialAd ad) {
        onReceivedAd(adClientView);
    }

    @Override
    public void onNoAd(String reason, InterstitialAd ad) {
        // The reason myTarget gives for having no ad becomes the failure message.
        onFailedToReceiveAd(adClientView, reason);
    }

    @Override
    public void onClick(InterstitialAd ad) {
        onClickedAd(adClientView);
    }

    @Override
    public void onDisplay(InterstitialAd ad) {
        // Display is what counts as shown, and dismissal below is reported as closed.
        onShowedAd(adClientView);
    }

    @Override
    public void onDismiss(InterstitialAd ad) {
        onClosedAd(adClientView);
    }
}
