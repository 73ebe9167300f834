/*
 * Turns Chartboost interstitial callbacks into the view's events, calling the view directly rather
 * than through BaseAdListener. The location argument of each callback is dropped.
 */
package com.nordenor.android.sdk.listeners;

import com.chartboost.sdk.ChartboostDelegate;
import com.nordenor.android.sdk.view.AbstractAdClientView;

/**
 * Passes Chartboost's interstitial callbacks on to the caller's view; it is the SDK's delegate.
 */
public class ChartboostListener extends ChartboostDelegate {

    private final AbstractAdClientView adClientView;

    public ChartboostListener(AbstractAdClientView adClientView) {
        this.adClientView = adClientView;
    }

    /**
     * Public, so a failure can also be reported from outside the delegate's callbacks;
     * didFailToLoadInterstitial passes its error text through here.
     */
    public void onFailed(String message) {
        adClientView.onFailedToReceiveAd(message);
    }

    @Override
    public void didCacheInterstitial(String location) {
        // A cached interstitial is what the view hears as received.
        adClientView.onReceivedAd();
    }

    @Override
    public void didFailToLoadInterstitial(String location, String error) {
        onFailed(error);
    }

    @Override
    public void didClickInterstitial(String location) {
        adClientView.onClickedAd();
    }

    @Override
    public void didDisplayInterstitial(String location) {
        adClientView.onShowedAd();
    }

    @Override
    public void didCloseInterstitial(String location) {
        adClientView.onClosedAd();
    }
}
