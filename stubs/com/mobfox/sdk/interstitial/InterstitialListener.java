/*
 * Stand-in for the MobFox SDK: the callbacks of an interstitial.
 */
package com.mobfox.sdk.interstitial;

public interface InterstitialListener {
    void onInterstitialLoaded(Interstitial interstitial);

    void onInterstitialFailed(String error);

    void onInterstitialClicked();

    void onInterstitialShown();

    void onInterstitialClosed();
}
