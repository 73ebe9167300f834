/*
 * Stand-in for the StartApp SDK: a native ad that answers a load with StartAppNativeAd.answer (else
 * the no-fill failure), at once, on the calling thread. A native answer gives the loading ad as many
 * of its ads as were asked for.
 */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class StartAppNativeAd extends Ad {

    /** What the network answers a load with. */
    public static Ad answer;

    private final List<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    public void loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        if (answer instanceof StartAppNativeAd) {
            List<NativeAdDetails> ads = ((StartAppNativeAd) answer).getNativeAds();
            nativeAds.addAll(ads.subList(0, Math.min(preferences.getAdsNumber(), ads.size())));
            listener.onReceiveAd(this);
        } else if (answer != null) {
            listener.onReceiveAd(answer);
        } else {
            listener.onFailedToReceiveAd(this);
        }
    }

    public List<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
