/*
 * Creates an InMobi interstitial for a numeric placement, optionally tags it with display-manager
 * extras, and starts both the load and a listener timer. It returns a wrapper that shows the ad
 * only when InMobi reports it ready. When the ad is not ready, showAd tells the listener the ad
 * was not received.
 */
package com.nordenor.android.sdk.networks.adapters.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.nordenor.android.sdk.listeners.InMobiAdListener;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.AdWrapper;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

public class InMobiWrapper {

    private static InMobiInterstitial getInterstitial(Context context, long placementId, String displayManager, InMobiAdListener listener) throws Exception {
        // The constructor needs an Activity, so a non-Activity context throws ClassCastException,
        // which propagates out of getWrapper.
        InMobiInterstitial inMobiInterstitial = new InMobiInterstitial((Activity) context, placementId, listener);
        // With a display manager name, two extras are sent: that name and the InMobi SDK version
        // string. A null name sends no extras.
        if (displayManager != null) {
            Map<String, String> extras = new HashMap<String, String>();
            extras.put("displaymanager", displayManager);
            extras.put("displaymanagerver", InMobiSdk.getVersion());
            inMobiInterstitial.setExtras(extras);
        }
        inMobiInterstitial.load();
        // The listener's timer starts right after the load is requested.
        listener.startTimer();
        return inMobiInterstitial;
    }

    public static AdWrapper getWrapper(Context context, final AbstractAdClientView adClientView, long placementId, String displayManager) throws Exception {
        final InMobiAdListener listener = new InMobiAdListener(adClientView);
        final InMobiInterstitial interstitial = getInterstitial(context, placementId, displayManager, listener);
        return new AdWrapper(interstitial) {
            @Override
            public void showAd() {
                // isReady prevents showing before the load has completed.
                if (interstitial != null && interstitial.isReady()) {
                    interstitial.show();
                } else {
                    listener.onFailedToReceiveAd(adClientView);
                }
            }
        };
    }
}
