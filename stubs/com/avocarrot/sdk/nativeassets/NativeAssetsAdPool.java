/*
 * Stand-in for the Avocarrot SDK: loads a native ad with the assets put into
 * NativeAssetsAdPool.ads for its placement, else reports the no-fill status. load returns the ad
 * first; the answer, for an ad and for no fill alike, is posted to the main looper and goes to the
 * ad's callback as it stands then.
 */
package com.avocarrot.sdk.nativeassets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
        final NativeAssetsAd ad = new NativeAssetsAd(callback);
        final NativeAssets assets = ads.get(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad.callback == null) {
                    return;
                }
                if (assets == null) {
                    ad.callback.onAdFailed(ad, ResponseStatus.NO_FILL);
                } else {
                    ad.callback.onAdLoaded(ad, assets);
                }
            }
        });
        return ad;
    }
}
