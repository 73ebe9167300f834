/*
 * Turns a Smaato interstitial's callbacks into the view's events through BaseAdListener, logging
 * each with the SMAATO and FULLSCREEN tags first. Ready to show becomes received, and a load
 * failure passes its message on.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.smaato.soma.interstitial.InterstitialAdListener;

/**
 * Passes a Smaato interstitial's (and, through SmaatoVastListener, a video's) events on to the view.
 */
public class SmaatoInterstitialListener extends BaseAdListener implements InterstitialAdListener {

    public SmaatoInterstitialListener(AbstractAdClientView adClientView) {
        super(adClientView);
    }

    @Override
    public void onReadyToShow() {
        AdClientLog.d("AdClientSDK", "[SMAATO] [FULLSCREEN]: onReadyToShow");
        // The view hears that the ad was received once it is ready to show.
        onReceivedAd(adClientView);
    }

    @Override
    public void onFailedToLoadAd(String errorMessage) {
        AdClientLog.d("AdClientSDK", "[SMAATO] [FULLSCREEN]: onFailedToLoadAd " + errorMessage);
        onFailedToReceiveAd(adClientView, errorMessage);
    }

    @Override
    public void onWillShow() {
        AdClientLog.d("AdClientSDK", "[SMAATO] [FULLSCREEN]: onWillShow");
        // Shown is reported when the interstitial is about to show, before it is on screen.
        onShowedAd(adClientView);
    }
}
