/*
 * Loads a Flurry interstitial only while a Flurry session is active; otherwise it reports a load
 * failure to the client view at once. The ad and listener live in static fields, so every wrapper
 * this class returns shares them. A new getWrapper call replaces both, and an older wrapper then
 * shows or destroys the newer ad. destroy clears both fields and ends an active session. resume
 * restarts a session when the FlurrySessionHolder flag records that one was started.
 */
package com.nordenor.android.sdk.networks.adapters.fullscreen;

import android.content.Context;

import com.nordenor.android.sdk.listeners.FlurryAdListener;
import com.nordenor.android.sdk.networks.adapters.FlurrySessionHolder;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.AdWrapper;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdInterstitial;

public class FlurryWrapper {
    /**
     * Static, so one interstitial is held at a time across all wrappers.
     */
    private static FlurryAdInterstitial interstitial;
    private static FlurryAdListener listener;

    public static AdWrapper getWrapper(final Context context, final AbstractAdClientView adClientView, String placementId) throws Exception {
        listener = new FlurryAdListener(adClientView);
        if (FlurryAgent.isSessionActive()) {
            // Records that a session exists so that resume can restart it later; compareAndSet
            // leaves the flag as it is when it is already true.
            FlurrySessionHolder.sessionStarted.compareAndSet(false, true);
            loadInt(context, placementId);
        } else if (listener != null) {
            listener.onFailedToReceiveAd(adClientView, "Error loading interstitial ad");
        }

        return new AdWrapper(listener) {
            @Override
            public void showAd() {
                if (FlurryWrapper.interstitial != null) {
                    FlurryWrapper.interstitial.displayAd();
                } else if (FlurryWrapper.listener != null) {
                    FlurryWrapper.listener.onFailedToReceiveAd(adClientView, "Error displaying interstitial ad");
                }
            }

            @Override
            public void destroy() {
                if (FlurryWrapper.interstitial != null) {
                    FlurryWrapper.interstitial.destroy();
                    FlurryWrapper.interstitial = null;
                }
                // Clearing the static listener makes later show calls on any wrapper report
                // nothing.
                FlurryWrapper.listener = null;
                if (FlurryAgent.isSessionActive()) {
                    FlurryAgent.onEndSession(context);
                }
            }

            @Override
            public void resume() {
                if (FlurrySessionHolder.sessionStarted.get()) {
                    FlurryAgent.onStartSession(context);
                }
            }
        };
    }

    /**
     * Creates and fetches the interstitial into the static field using the current static
     * listener, so getWrapper must set the listener first. Any exception from construction or
     * fetch goes to onFailed with its message.
     */
    public static void loadInt(Context context, String placementId) {
        try {
            interstitial = new FlurryAdInterstitial(context, placementId);
            interstitial.setListener(listener);
            interstitial.fetchAd();
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailed(e.getMessage());
            }
        }
    }
}
