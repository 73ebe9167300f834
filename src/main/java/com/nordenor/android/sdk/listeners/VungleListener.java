/*
 * Turns two of Vungle's ad events into the view's events through BaseAdListener, logging each with
 * the VUNGLE and FULLSCREEN tags first.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.vungle.publisher.VungleAdEventListener;

/**
 * Built by the caller, who registers it with its VunglePub; passes Vungle's events on to the view.
 */
public class VungleListener extends BaseAdListener implements VungleAdEventListener {

    public VungleListener(AbstractAdClientView adClientView) {
        super(adClientView);
    }

    /**
     * Unlike the callbacks, this reports the failure on the view it is given rather than on the
     * held one.
     */
    public void onFailed(AbstractAdClientView view, String message) {
        onFailedToReceiveAd(view, message);
    }

    @Override
    public void onAdStart(String placementReferenceId) {
        AdClientLog.d("AdClientSDK", "[VUNGLE] [FULLSCREEN]: onAdStart " + placementReferenceId);
        // The start of an ad's playback is what counts as shown; the placement id is only logged.
        onShowedAd(adClientView);
    }

    @Override
    public void onUnableToPlayAd(String placementReferenceId, String reason) {
        AdClientLog.d("AdClientSDK", "[VUNGLE] [FULLSCREEN]: onUnableToPlayAd " + reason);
        // The reason Vungle gives becomes the failure message on the held view.
        onFailed(adClientView, reason);
    }
}
