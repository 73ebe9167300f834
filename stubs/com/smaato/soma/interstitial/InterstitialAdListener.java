/*
 * Stand-in for the Smaato SDK: the events of an Interstitial.
 */
package com.smaato.soma.interstitial;

import com.smaato.soma.FullScreenAdListener;

public interface InterstitialAdListener extends FullScreenAdListener {
}
