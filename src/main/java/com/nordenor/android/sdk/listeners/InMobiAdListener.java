/*
 * Turns an InMobi interstitial's callbacks into the view's events through BaseAdListener and can
 * log how long a load took. startTimer has to be called before the load for that time to be
 * logged; both a success and a failure log it before passing the event on.
 */
package com.nordenor.android.sdk.listeners;

import android.os.SystemClock;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.AbstractAdClientView;

/**
 * Passes an InMobi interstitial's callbacks on to the caller's view and logs how long its load
 * took, timed from startTimer().
 */
public class InMobiAdListener extends BaseAdListener implements InterstitialAdEventListener {

    private static final String TAG = "InMobiAdListener";

    /**
     * Zero until startTimer runs, which logLoadTime reads as "no timer started".
     */
    private long loadStartTime;

    public InMobiAdListener(AbstractAdClientView adClientView) {
        super(adClientView);
    }

    public void startTimer() {
        // elapsedRealtime counts from boot and keeps counting through sleep, so the difference
        // stays right across device sleep.
        loadStartTime = SystemClock.elapsedRealtime();
    }

    private void logLoadTime() {
        // Started at 10000 ms and answered at 10350 ms, the log reads "after 350 ms"; the start is
        // never reset, so a later answer is timed from the same start.
        if (loadStartTime > 0) {
            AdClientLog.d(TAG, "InMobi load answered after " + (SystemClock.elapsedRealtime() - loadStartTime) + " ms");
        }
    }

    /**
     * Reports a failure with a fixed message on the view it is given.
     */
    public void onFailedToReceiveAd(AbstractAdClientView view) {
        onFailedToReceiveAd(view, "Error displaying interstitial ad");
    }

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial ad) {
        logLoadTime();
        onReceivedAd(adClientView);
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
        logLoadTime();
        // The request status's message text is what the view gets as the reason.
        onFailedToReceiveAd(adClientView, status.getMessage());
    }

    @Override
    public void onAdClicked(InMobiInterstitial ad) {
        onClickedAd(adClientView);
    }

    @Override
    public void onAdDisplayed(InMobiInterstitial ad) {
        onShowedAd(adClientView);
    }

    @Override
    public void onAdDismissed(InMobiInterstitial ad) {
        onClosedAd(adClientView);
    }
}
