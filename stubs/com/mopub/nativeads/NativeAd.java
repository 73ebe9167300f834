/*
 * Stand-in for the MoPub SDK: a loaded native ad; recording its impression or handling a click on
 * its view tells its event listener.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;

public class NativeAd {

    private final BaseNativeAd baseNativeAd;
    private MoPubNativeEventListener listener;

    NativeAd(Context context, BaseNativeAd baseNativeAd) {
        this.baseNativeAd = baseNativeAd;
    }

    public BaseNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    void recordImpression(View view) {
        if (listener != null) {
            listener.onImpression(view);
        }
    }

    void handleClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public void destroy() {
        listener = null;
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
