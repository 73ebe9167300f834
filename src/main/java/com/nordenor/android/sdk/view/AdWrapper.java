package com.nordenor.android.sdk.view;

/**
 * One loaded full-screen ad as the library's caller drives it.
 */
public abstract class AdWrapper {

    private Object ad;

    public AdWrapper(Object ad) {
        this.ad = ad;
    }

    public abstract void showAd();

    /**
     * Drops only the reference to the network's ad.
     */
    public void destroy() {
        ad = null;
    }

    /**
     * pause and resume do nothing unless a subclass forwards them to its network's lifecycle.
     */
    public void pause() {
    }

    public void resume() {
    }
}
