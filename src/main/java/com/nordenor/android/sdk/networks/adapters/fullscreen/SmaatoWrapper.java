/*
 * Builds Smaato full-screen ads through an enum, where each constant implements start for one ad
 * kind. INTERSTITIAL builds an Interstitial with a SmaatoInterstitialListener, and VIDEO builds a
 * Video with a SmaatoVastListener. Both set the publisher and ad space ids, pass the client view's
 * custom params and optional location to CustomParamsHelper, start an asynchronous load and return
 * a wrapper around the ad object. The wrapper's showAd shows the ad, and destroy destroys it
 * before the base destroy. Callers pick the kind by constant, for example
 * SmaatoAdType.VIDEO.start(context, view, publisherId, adSpaceId).
 */
package com.nordenor.android.sdk.networks.adapters.fullscreen;

import android.content.Context;
import android.location.Location;

import com.nordenor.android.sdk.listeners.SmaatoInterstitialListener;
import com.nordenor.android.sdk.listeners.SmaatoVastListener;
import com.nordenor.android.sdk.networks.adapters.helpers.CustomParamsHelper;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.AdWrapper;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.video.Video;

public class SmaatoWrapper {

    /**
     * Each constant supplies its own body for the abstract start, so a new ad kind needs a new
     * constant with its own start.
     */
    public enum SmaatoAdType {

        INTERSTITIAL() {
            @Override
            public AdWrapper start(Context context,
                                   final AbstractAdClientView adClientView,
                                   int publisherId,
                                   int adSpaceId) throws Exception {

                final Interstitial interstitial = new Interstitial(context);
                final SmaatoInterstitialListener listener = new SmaatoInterstitialListener(adClientView);
                // The listener is set before any settings or loading so that it receives every
                // load callback.
                interstitial.setInterstitialAdListener(listener);
                // Publisher and ad space ids go into the ad settings before the load, which reads
                // them.
                interstitial.getAdSettings().setPublisherId(publisherId);
                interstitial.getAdSettings().setAdspaceId(adSpaceId);

                // Location is optional: when the client view has no location watcher, null is
                // passed on to the helper.
                Location location = adClientView.getLocationWatcher() != null ?
                        adClientView.getLocationWatcher().getLocation() : null;

                // Custom params are written into the ad's user settings before loading so that
                // they are part of the request.
                CustomParamsHelper.setUpCustomParams(context, interstitial.getUserSettings(),
                        adClientView.getParamParser().getCustomParams(), location);

                // Loading is asynchronous; the wrapper is returned before the result arrives
                // through the listener.
                interstitial.asyncLoadNewBanner();

                return new AdWrapper(interstitial) {
                    @Override
                    public void destroy() {
                        if(interstitial != null){
                            interstitial.destroy();
                        }
                        super.destroy();
                    }

                    @Override
                    public void showAd() {
                        if(interstitial != null ){
                            interstitial.show();
                        }else {
                            listener.onFailedToReceiveAd(adClientView, "Error displaying interstitial ad");
                        }
                    }
                };
            }
        },

        VIDEO() {
            @Override
            public AdWrapper start(Context context,
                                   final AbstractAdClientView adClientView,
                                   int publisherId,
                                   int adSpaceId) throws Exception {

                // Configured in the same order as the interstitial, except that the VAST listener
                // is attached after the settings and still before loading.
                final Video video = new Video(context);
                video.getAdSettings().setPublisherId(publisherId);
                video.getAdSettings().setAdspaceId(adSpaceId);

                Location location = adClientView.getLocationWatcher() != null ?
                        adClientView.getLocationWatcher().getLocation() : null;

                CustomParamsHelper.setUpCustomParams(context, video.getUserSettings(),
                        adClientView.getParamParser().getCustomParams(), location);

                final SmaatoVastListener vastAdListener = new SmaatoVastListener(adClientView);
                video.setVastAdListener(vastAdListener);
                // The skip interval is set before the load starts.
                video.setVideoSkipInterval(3);
                video.asyncLoadNewBanner();

                return new AdWrapper(video) {
                    @Override
                    public void destroy() {
                        if(video != null){
                            video.destroy();
                        }
                        super.destroy();
                    }

                    @Override
                    public void showAd() {
                        if(video != null) {
                            video.show();
                        } else {
                            vastAdListener.onFailedToReceiveAd(adClientView, "Error displaying video ad");
                        }
                    }
                };
            }

        };

        /**
         * Each constant builds, configures and starts loading one ad and returns its wrapper.
         * Exceptions from the SDK propagate to the caller.
         */
        public abstract AdWrapper start(final Context context,
                                        final AbstractAdClientView adClientView,
                                        int publisherId,
                                        int adSpaceId) throws Exception;
    }
}
