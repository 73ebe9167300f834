/*
 * Creates a MobFox interstitial for the placement, applies the caller's request params and a
 * MobfoxAdListener, starts loading and returns a wrapper holding the interstitial. showAd calls
 * show on it, and destroy calls its onDestroy before the base destroy.
 */
package com.nordenor.android.sdk.networks.adapters.fullscreen;

import android.content.Context;

import com.nordenor.android.sdk.listeners.MobfoxAdListener;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.AdWrapper;
import com.mobfox.sdk.interstitial.Interstitial;
import com.mobfox.sdk.networking.MobfoxRequestParams;

public class MobfoxWrapper {

    public static AdWrapper getWrapper(Context context,
                                       final AbstractAdClientView adClientView,
                                       String placementId,
                                       MobfoxRequestParams requestParams) throws Exception {
        final Interstitial interstitial = new Interstitial(context, placementId);
        final MobfoxAdListener listener = new MobfoxAdListener(adClientView);

        // Request params and the listener are set before load, so the request carries the params
        // and its callbacks reach the client view.
        interstitial.setRequestParams(requestParams);
        interstitial.setListener(listener);
        interstitial.load();

        return new AdWrapper(interstitial) {
            @Override
            public void destroy() {
                if (interstitial != null) {
                    interstitial.onDestroy();
                }
                // The base destroy runs after the SDK object has released itself.
                super.destroy();
            }

            @Override
            public void showAd() {
                if(interstitial != null){
                    interstitial.show();
                }else {
                    listener.onFailedToReceiveAd(adClientView, "Error displaying interstitial ad");
                }
            }
        };
    }
}
