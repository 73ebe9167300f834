/*
 * Wraps the static Chartboost interstitial API. The listener is set as the Chartboost delegate and
 * an interstitial is cached for the "Default" location. The wrapper shows that location and
 * forwards destroy, pause and resume to Chartboost.
 */
package com.nordenor.android.sdk.networks.adapters.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.nordenor.android.sdk.listeners.ChartboostListener;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.AdWrapper;
import com.chartboost.sdk.Chartboost;

public class ChartboostWrapper {

    public static AdWrapper getWrapper(final Context context, AbstractAdClientView adClientView) throws Exception {
        final ChartboostListener listener = new ChartboostListener(adClientView);
        // The delegate is set before caching so that cache results reach this listener.
        Chartboost.setDelegate(listener);
        Chartboost.cacheInterstitial("Default");
        return new AdWrapper(listener) {
            @Override
            public void showAd() {
                try {
                    // A failure thrown while showing is turned into a listener failure, so showAd
                    // does not throw.
                    Chartboost.showInterstitial("Default");
                } catch (Exception e) {
                    listener.onFailed("Error displaying interstitial ad");
                }
            }

            @Override
            public void destroy() {
                // Lifecycle calls cast the context to Activity, so a non-Activity context throws
                // ClassCastException here.
                Chartboost.onDestroy((Activity) context);
            }

            @Override
            public void pause() {
                Chartboost.onPause((Activity) context);
            }

            @Override
            public void resume() {
                Chartboost.onResume((Activity) context);
            }
        };
    }
}
