/*
 * Stand-in for the Smaato SDK: an interstitial ad (loading and showing in FullScreenAd).
 */
package com.smaato.soma.interstitial;

import android.content.Context;

import com.smaato.soma.FullScreenAd;

public class Interstitial extends FullScreenAd {

    public Interstitial(Context context) {
        super(context);
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        listener = interstitialAdListener;
    }
}
