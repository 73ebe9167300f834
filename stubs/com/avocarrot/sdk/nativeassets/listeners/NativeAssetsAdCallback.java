/*
 * Stand-in for the Avocarrot SDK: the events of a NativeAssetsAd.
 */
package com.avocarrot.sdk.nativeassets.listeners;

import com.avocarrot.sdk.mediation.ResponseStatus;
import com.avocarrot.sdk.nativeassets.NativeAssetsAd;
import com.avocarrot.sdk.nativeassets.model.NativeAssets;

public interface NativeAssetsAdCallback {

    void onAdOpened(NativeAssetsAd nativeAssetsAd);

    void onAdLoaded(NativeAssetsAd nativeAssetsAd, NativeAssets nativeAssets);

    void onAdFailed(NativeAssetsAd nativeAssetsAd, ResponseStatus responseStatus);

    void onAdClicked(NativeAssetsAd nativeAssetsAd);
}
