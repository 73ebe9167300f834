/*
 * Creates a myTarget InterstitialAd for an integer slot, attaches a MyTargetAdListener, starts
 * loading and returns a wrapper built on the listener. showAd calls show on the ad, and destroy
 * destroys it before the base destroy runs.
 */
package com.nordenor.android.sdk.networks.adapters.fullscreen;

import android.content.Context;

import com.nordenor.android.sdk.listeners.MyTargetAdListener;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.AdWrapper;
import com.my.target.ads.InterstitialAd;

public class MyTargetWrapper {

    public static AdWrapper getWrapper(Context context,
                                       final AbstractAdClientView adClientView,
                                       int placementId) throws Exception {
        // This constructor takes the slot id first and the context second.
        final InterstitialAd interstitialAd = new InterstitialAd(placementId, context);
        final MyTargetAdListener listener = new MyTargetAdListener(adClientView);
        // The listener is attached before load so that load results reach the client view.
        interstitialAd.setListener(listener);
        interstitialAd.load();

        return new AdWrapper(listener) {
            @Override
            public void destroy() {
                if(interstitialAd != null){
                    interstitialAd.destroy();
                }
                super.destroy();
            }

            @Override
            public void showAd() {
                if (interstitialAd != null) {
                    interstitialAd.show();
                } else {
                    listener.onFailedToReceiveAd(adClientView, "Error displaying rewarded ad");
                }
            }
        };
    }
}
