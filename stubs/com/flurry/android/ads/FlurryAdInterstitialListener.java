/*
 * Stand-in for the Flurry SDK: the events of a FlurryAdInterstitial.
 */
package com.flurry.android.ads;

public interface FlurryAdInterstitialListener {

    void onFetched(FlurryAdInterstitial adInterstitial);

    void onError(FlurryAdInterstitial adInterstitial, FlurryAdErrorType adErrorType, int errorCode);

    void onDisplay(FlurryAdInterstitial adInterstitial);
}
