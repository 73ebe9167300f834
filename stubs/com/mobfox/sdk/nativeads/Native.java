/*
 * Stand-in for the MobFox SDK: a native ad request that answers a load from the ads put into
 * Native.ads for its inventory hash (else the no-fill error), at once, on the calling thread. The
 * params of each load are kept in Native.requests.
 */
package com.mobfox.sdk.nativeads;

import android.content.Context;

import com.mobfox.sdk.customevents.CustomEventNative;
import com.mobfox.sdk.networking.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Native {

    /** The ads the network has, by inventory hash. */
    public static final Map<String, NativeAd> ads = new HashMap<>();
    /** The params of the loads made, in order. */
    public static final List<RequestParams> requests = new ArrayList<>();

    private RequestParams params = new RequestParams();
    private NativeListener listener;

    public Native(Context context) {
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public void setListener(NativeListener listener) {
        this.listener = listener;
    }

    public void load(String inventoryHash) {
        requests.add(params);
        NativeAd nativeAd = ads.get(inventoryHash);
        if (nativeAd == null) {
            listener.onNativeError(new Exception("No fill"));
        } else {
            listener.onNativeReady(this, new CustomEventNative(), nativeAd);
        }
    }
}
