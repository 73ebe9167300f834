/*
 * Stand-in for the StartApp SDK: what a native ad load asks for.
 */
package com.startapp.android.publish.ads.nativead;

public class NativeAdPreferences {

    private int adsNumber = 1;

    public void setAdsNumber(int adsNumber) {
        this.adsNumber = adsNumber;
    }

    public int getAdsNumber() {
        return adsNumber;
    }
}
