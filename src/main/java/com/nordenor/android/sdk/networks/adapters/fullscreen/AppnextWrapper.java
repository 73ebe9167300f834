/*
 * Builds an AdWrapper around an Appnext full-screen ad. The requested AdType picks either an
 * Interstitial or a FullScreenVideo. Each builder creates one AppnextAdListener for the client
 * view, registers it for load, click, error, close and open events, and starts loading. It then
 * returns a wrapper whose showAd and destroy act on that same ad object. Category targeting is
 * applied only when the permission check passes. Loading starts before the wrapper is returned, so
 * the caller shows the ad later, after the listener reports the load.
 */
package com.nordenor.android.sdk.networks.adapters.fullscreen;

import android.content.Context;

import com.nordenor.android.sdk.listeners.AppnextAdListener;
import com.nordenor.android.sdk.managers.PermissionManager;
import com.nordenor.android.sdk.networks.adapters.NetworkSdkInitializer.AdType;
import com.nordenor.android.sdk.networks.adapters.helpers.AdCategories;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.AdWrapper;
import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.ads.interstitial.Interstitial;

public class AppnextWrapper {

    /**
     * Creates an Appnext interstitial and starts loading it. The same listener is both the ad's
     * callback target and the AdWrapper's listener, so SDK events and the wrapper share one
     * object.
     */
    private static AdWrapper getInterstitialTypeWrapper(final Context context,
                                                        final AbstractAdClientView adClientView,
                                                        String placementId) throws Exception {
        final AppnextAdListener listener = new AppnextAdListener(adClientView);
        final Interstitial interstitial = new Interstitial(context, placementId);
        // Categories come from the client view's custom params and are set only when the required
        // permissions are held; without them the ad loads with no categories.
        if (PermissionManager.hasRequiredPermissions(context)) {
            interstitial.setCategories(AdCategories.getCategories(adClientView.getParamParser().getCustomParams()));
        }

        interstitial.setOnAdLoadedCallback(listener);
        interstitial.setOnAdClickedCallback(listener);
        interstitial.setOnAdErrorCallback(listener);
        interstitial.setOnAdClosedCallback(listener);
        interstitial.setOnAdOpenedCallback(listener);
        // Starts the load; results arrive later through the callbacks registered above, so those
        // must be set first.
        interstitial.loadAd();

        return new AdWrapper(listener) {
            @Override
            public void destroy() {
                interstitial.destroy();
            }

            @Override
            public void showAd() {
                if (interstitial != null) {
                    interstitial.showAd();
                } else {
                    listener.onFailedToReceiveAd(adClientView, "Error displaying interstitial ad");
                }
            }
        };
    }

    /**
     * Follows the same steps as the interstitial builder, but for a FullScreenVideo, with its own
     * listener and wrapper.
     */
    private static AdWrapper getVideoTypeWrapper(final Context context,
                                                 final AbstractAdClientView adClientView,
                                                 String placementId) throws Exception {
        final AppnextAdListener listener = new AppnextAdListener(adClientView);
        final FullScreenVideo fullScreenVideo = new FullScreenVideo(context, placementId);
        if (PermissionManager.hasRequiredPermissions(context)) {
            fullScreenVideo.setCategories(AdCategories.getCategories(adClientView.getParamParser().getCustomParams()));
        }

        fullScreenVideo.setOnAdLoadedCallback(listener);
        fullScreenVideo.setOnAdClickedCallback(listener);
        fullScreenVideo.setOnAdErrorCallback(listener);
        fullScreenVideo.setOnAdClosedCallback(listener);
        fullScreenVideo.setOnAdOpenedCallback(listener);
        fullScreenVideo.loadAd();

        return new AdWrapper(listener) {
            @Override
            public void destroy() {
                fullScreenVideo.destroy();
            }

            @Override
            public void showAd() {
                if (fullScreenVideo != null) {
                    fullScreenVideo.showAd();
                } else {
                    listener.onFailedToReceiveAd(adClientView, "Error displaying interstitial ad");
                }
            }
        };
    }

    /**
     * Dispatches on adType: INTERSTITIAL and VIDEO go to their builders. Any other value falls out
     * of the switch and the method returns null, so callers must handle a null wrapper.
     */
    public static AdWrapper getWrapper(Context context,
                                       AbstractAdClientView adClientView,
                                       AdType adType,
                                       String placementId) throws Exception {
        switch (adType) {
            case INTERSTITIAL : return getInterstitialTypeWrapper(context, adClientView, placementId);
            case VIDEO : return getVideoTypeWrapper(context, adClientView, placementId);
        }
        return null;
    }
}
