/*
 * Stand-in for the Appnext SDK: the events of a NativeAd.
 */
package com.appnext.nativeads;

import com.appnext.core.AppnextError;

public interface NativeAdListener {

    void adImpression(NativeAd nativeAd);

    void onAdClicked(NativeAd nativeAd);

    void onAdLoaded(NativeAd nativeAd);

    void onError(NativeAd nativeAd, AppnextError appnextError);
}
