/*
 * Stand-in for the Avocarrot SDK: loads a native ad with the assets put into
 * NativeAssetsAdPool.ads for its placement, else reports the no-fill status, at once, on the
 * calling thread.
 */
package com.avocarrot.sdk.nativeassets;

import android.content.Context;

import com.avocarrot.sdk.mediation.ResponseStatus;
import com.avocarrot.sdk.nativeassets.listeners.NativeAssetsAdCallback;
import com.avocarrot.sdk.nativeassets.model.NativeAssets;

import java.util.HashMap;
import java.util.Map;

public class NativeAssetsAdPool {

    /** The ads the network has, by placement id. */
    public static final Map<String, NativeAssets> ads = new HashMap<>();

    public static NativeAssetsAd load(Context context, String placementId, NativeAssetsConfig.Builder config,
                                      NativeAssetsAdCallback callback) {
        NativeAssetsAd ad = new NativeAssetsAd(callback);
        NativeAssets assets = ads.get(placementId);
        if (assets == null) {
            callback.onAdFailed(ad, ResponseStatus.NO_FILL);
        } else {
            callback.onAdLoaded(ad, assets);
        }
        return ad;
    }
}
