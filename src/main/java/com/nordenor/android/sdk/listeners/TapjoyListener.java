package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

/**
 * Passes a Tapjoy placement's callbacks on to the caller's view; the caller builds it and hands it
 * to its TJPlacement.
 */
public class TapjoyListener extends BaseAdListener implements TJPlacementListener {

    public TapjoyListener(AbstractAdClientView adClientView) {
        super(adClientView);
    }

    @Override
    public void onContentReady(TJPlacement placement) {
        // Content ready counts as received, shown as showed and dismissed as closed.
        onReceivedAd(adClientView);
    }

    @Override
    public void onRequestFailure(TJPlacement placement, String error) {
        // Tapjoy's error text becomes the failure message as it is.
        onFailedToReceiveAd(adClientView, error);
    }

    @Override
    public void onClick(TJPlacement placement) {
        onClickedAd(adClientView);
    }

    @Override
    public void onContentShow(TJPlacement placement) {
        onShowedAd(adClientView);
    }

    @Override
    public void onContentDismiss(TJPlacement placement) {
        onClosedAd(adClientView);
    }
}
