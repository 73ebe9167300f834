/*
 * Forwards five ad events to a view's matching methods. Each method acts on the view it is given,
 * not on the stored one; subclasses pass the stored view themselves.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.view.AbstractAdClientView;

/**
 * Holds the caller's view and passes a network's callbacks on to it.
 */
public abstract class BaseAdListener {

    /**
     * Set once in the constructor; subclasses pass it to the methods below.
     */
    protected final AbstractAdClientView adClientView;

    public BaseAdListener(AbstractAdClientView adClientView) {
        this.adClientView = adClientView;
    }

    /**
     * No check for null: a null view makes this call throw.
     */
    public void onReceivedAd(AbstractAdClientView view) {
        view.onReceivedAd();
    }

    public void onFailedToReceiveAd(AbstractAdClientView view, String message) {
        view.onFailedToReceiveAd(message);
    }

    public void onClickedAd(AbstractAdClientView view) {
        view.onClickedAd();
    }

    public void onShowedAd(AbstractAdClientView view) {
        view.onShowedAd();
    }

    public void onClosedAd(AbstractAdClientView view) {
        view.onClosedAd();
    }
}
