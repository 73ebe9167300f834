/*
 * Stand-in for the Flurry SDK: an ad's targeting; it keeps whether test ads are asked for.
 */
package com.flurry.android.ads;

public class FlurryAdTargeting {

    private boolean enableTestAds;

    public void setEnableTestAds(boolean enableTestAds) {
        this.enableTestAds = enableTestAds;
    }

    public boolean isEnableTestAds() {
        return enableTestAds;
    }
}
