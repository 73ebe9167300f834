/*
 * Wraps a Tapjoy placement and listener created elsewhere; no loading happens here. showAd shows
 * the placement's content when it is ready, and pause and resume map to Tapjoy's activity stop and
 * start calls. When the placement is null or its content is not ready, the listener receives a
 * failure instead.
 */
package com.nordenor.android.sdk.networks.adapters.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.nordenor.android.sdk.listeners.TapjoyListener;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.AdWrapper;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

public class TapjoyWrapper {

    public static AdWrapper getWrapper(final Context context,
                                       final AbstractAdClientView adClientView,
                                       final TapjoyListener listener,
                                       final TJPlacement placement) throws Exception {
        return new AdWrapper(listener) {
            @Override
            public void showAd() {
                TapjoyWrapper.show(adClientView, listener, placement);
            }

            @Override
            public void pause() {
                // The context is cast to Activity for Tapjoy's lifecycle calls, so a non-Activity
                // context throws ClassCastException.
                Tapjoy.onActivityStop((Activity) context);
            }

            @Override
            public void resume() {
                Tapjoy.onActivityStart((Activity) context);
            }

            @Override
            public void destroy() {
                // Only the base destroy runs; the placement is not released here.
                super.destroy();
            }
        };
    }

    /**
     * Shows content only when the placement exists and reports it ready. A placement still loading
     * leads to a failure report rather than a wait.
     */
    private static void show(final AbstractAdClientView adClientView,
                             TapjoyListener listener,
                             TJPlacement placement) {

        if (placement != null && placement.isContentReady()) { placement.showContent(); }
        else listener.onFailedToReceiveAd(adClientView, "Error displaying rewarded ad");

    }
}
