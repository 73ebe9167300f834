package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.smaato.soma.video.VASTAdListener;

/**
 * Passes a Smaato video's events on to the view; they are the interstitial's events.
 */
public class SmaatoVastListener extends SmaatoInterstitialListener implements VASTAdListener {

    /**
     * It declares no methods, so the interface is met by the inherited ones.
     */
    public SmaatoVastListener(AbstractAdClientView adClientView) {
        super(adClientView);
    }
}
