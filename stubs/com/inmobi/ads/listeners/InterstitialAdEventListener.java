/*
 * Stand-in for the InMobi SDK: the callbacks of an interstitial.
 */
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

public interface InterstitialAdEventListener {
    void onAdLoadSucceeded(InMobiInterstitial ad);

    void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

    void onAdClicked(InMobiInterstitial ad);

    void onAdDisplayed(InMobiInterstitial ad);

    void onAdDismissed(InMobiInterstitial ad);
}
