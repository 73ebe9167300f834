package com.nordenor.android.sdk.nativeads;

/**
 * The caller's callback for the video events of a native ad's media view.
 */
public interface NativeAdMediaControllerCallback {

    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoCompleted();

    void onVideoError();

    void onEnterFullscreen();

    void onExitFullscreen();
}
