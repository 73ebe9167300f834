package com.nordenor.android.sdk.nativeads;

/**
 * The caller's listener for a native ad's events: one method per event; the other forms the
 * adapters call pass on to it.
 */
public abstract class AbstractNativeAdListener {

    /**
     * The ad was received; its assets are ready to be shown.
     */
    public abstract void onReceivedAd(AdClientNativeAd nativeAd, boolean isReceived);

    public abstract void onFailedToReceiveAd(AdClientNativeAd nativeAd, String message);

    public abstract void onClickedAd(AdClientNativeAd nativeAd);

    /**
     * The ad's impression was counted.
     */
    public abstract void onShowedAd(AdClientNativeAd nativeAd);

    /**
     * Every form below only passes on to an abstract method; overriding one of them takes its
     * event away from that method.
     */
    public void onLoaded(AdClientNativeAd nativeAd, boolean isReceived) {
        onReceivedAd(nativeAd, isReceived);
    }

    /**
     * Passes a null message, so onFailedToReceiveAd must accept null.
     */
    public void onFailedToReceiveAd(AdClientNativeAd nativeAd) {
        onFailedToReceiveAd(nativeAd, null);
    }

    public void onFailedToLoad(AdClientNativeAd nativeAd, String message) {
        onFailedToReceiveAd(nativeAd, message);
    }

    public void onFailedToReceiveAdWithReason(AdClientNativeAd nativeAd, String reason) {
        onFailedToReceiveAd(nativeAd, reason);
    }

    public void onAdNotReceived(AdClientNativeAd nativeAd) {
        // Passes a null message too.
        onFailedToReceiveAd(nativeAd, null);
    }

    public void onClicked(AdClientNativeAd nativeAd) {
        onClickedAd(nativeAd);
    }

    public void onImpression(AdClientNativeAd nativeAd) {
        // Both impression forms reach onShowedAd.
        onShowedAd(nativeAd);
    }

    public void onImpressionSent(AdClientNativeAd nativeAd) {
        onShowedAd(nativeAd);
    }
}
