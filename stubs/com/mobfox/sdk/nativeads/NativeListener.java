/*
 * Stand-in for the MobFox SDK: the listener of a native ad load.
 */
package com.mobfox.sdk.nativeads;

import com.mobfox.sdk.customevents.CustomEventNative;

public interface NativeListener {

    void onNativeReady(Native nativeObject, CustomEventNative customEventNative, NativeAd nativeAd);

    void onNativeClick(NativeAd nativeAd);

    void onNativeError(Exception e);

    void onNativeOpened(Native nativeObject);
}
