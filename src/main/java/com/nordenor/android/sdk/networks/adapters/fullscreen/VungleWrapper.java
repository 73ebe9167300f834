/*
 * Wraps an existing VunglePub instance for one placement reference. showAd plays that placement
 * with the global ad config when Vungle reports it playable, and otherwise reports a failure.
 * destroy clears the instance's event listeners, and pause and resume forward to the VunglePub
 * lifecycle methods. Loading is not started here, so a placement that is not yet playable fails
 * when shown.
 */
package com.nordenor.android.sdk.networks.adapters.fullscreen;

import com.nordenor.android.sdk.listeners.VungleListener;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.AdWrapper;
import com.vungle.publisher.VunglePub;

public class VungleWrapper {

    public static AdWrapper getWrapper(final AbstractAdClientView adClientView,
                                       final VunglePub vunglePub,
                                       final VungleListener listener,
                                       final String placementReferenceId) throws Exception {
        return new AdWrapper(listener) {
            @Override
            public void showAd() {
                // Any exception from the play path is caught and passed to the listener with its
                // message, so showAd does not throw.
                try {
                    VungleWrapper.showVideoAd(adClientView, vunglePub, listener, placementReferenceId);
                } catch (Exception e) {
                    listener.onFailed(adClientView,e.getMessage());
                }
            }

            @Override
            public void destroy() {
                // destroy only clears event listeners on the VunglePub passed in; nothing else is
                // released by this wrapper.
                vunglePub.clearEventListeners();
            }

            @Override
            public void pause() {
                vunglePub.onPause();
            }

            @Override
            public void resume() {
                vunglePub.onResume();
            }
        };
    }

    private static void showVideoAd(final AbstractAdClientView adClientView,
                                    VunglePub vunglePub,
                                    VungleListener listener,
                                    String placementReferenceId) throws Exception {
        // The playable check comes first, so playAd is called only when the placement has an ad
        // ready.
        if (vunglePub.isAdPlayable(placementReferenceId)) {
            vunglePub.playAd(placementReferenceId, vunglePub.getGlobalAdConfig());
        } else {
            listener.onFailed(adClientView,"Unable To Play Ad ");
        }
    }
}
