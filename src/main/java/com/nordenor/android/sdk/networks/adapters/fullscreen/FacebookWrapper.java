/*
 * Creates an Audience Network InterstitialAd for the placement, attaches a FacebookAdListener for
 * the client view and starts loading. It returns a wrapper built around the ad itself. showAd
 * calls show on that ad, and destroy releases the ad before the base wrapper's destroy runs.
 */
package com.nordenor.android.sdk.networks.adapters.fullscreen;

import android.content.Context;

import com.nordenor.android.sdk.listeners.FacebookAdListener;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.AdWrapper;
import com.facebook.ads.InterstitialAd;

public class FacebookWrapper {

    public static AdWrapper getWrapper(Context context,
                                       final AbstractAdClientView adClientView,
                                       String placementId) throws Exception {
        final InterstitialAd interstitialAd = new InterstitialAd(context, placementId);
        final  FacebookAdListener listener = new FacebookAdListener(adClientView);
        // The listener is attached before loadAd so that load results reach the client view.
        interstitialAd.setAdListener(listener);
        interstitialAd.loadAd();

        // Here the wrapper is constructed with the ad object, not the listener.
        return new AdWrapper(interstitialAd) {
            @Override
            public void destroy() {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                }
                // The base destroy runs only after the SDK ad has been destroyed.
                super.destroy();
            }

            @Override
            public void showAd() {
                if (interstitialAd != null) {
                    interstitialAd.show();
                }else if(listener != null){
                    listener.onFailedToReceiveAd(adClientView, "Error displaying interstitial ad");
                }
            }
        };
    }

}
