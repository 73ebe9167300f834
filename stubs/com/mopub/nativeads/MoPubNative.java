/*
 * Stand-in for the MoPub SDK: a native ad request that answers from the ad a test or the example
 * has put in ads for its ad unit id, when a registered renderer supports it, else NETWORK_NO_FILL,
 * at once, on the calling thread. The last request's parameters are kept in lastRequest.
 */
package com.mopub.nativeads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MoPubNative {

    public static final Map<String, BaseNativeAd> ads = new HashMap<>();
    public static RequestParameters lastRequest;

    private final Context context;
    private final String adUnitId;
    private final MoPubNativeNetworkListener listener;
    private MoPubAdRenderer renderer;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /**
     * Only the last renderer is kept in this stub, unlike MoPub, which keeps every renderer
     * registered.
     */
    public void registerAdRenderer(MoPubAdRenderer renderer) {
        this.renderer = renderer;
    }

    public void makeRequest(RequestParameters requestParameters) {
        lastRequest = requestParameters;
        BaseNativeAd ad = ads.get(adUnitId);
        if (ad != null && renderer != null && renderer.supports(ad)) {
            listener.onNativeLoad(new NativeAd(context, ad));
        } else {
            listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
        }
    }

    public void destroy() {
        renderer = null;
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
