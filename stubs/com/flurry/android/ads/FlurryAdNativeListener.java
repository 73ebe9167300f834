/*
 * Stand-in for the Flurry SDK: the events of a FlurryAdNative.
 */
package com.flurry.android.ads;

public interface FlurryAdNativeListener {

    void onFetched(FlurryAdNative adNative);

    void onAppExit(FlurryAdNative adNative);

    void onShowFullscreen(FlurryAdNative adNative);

    void onCollapsed(FlurryAdNative adNative);

    void onError(FlurryAdNative adNative, FlurryAdErrorType adErrorType, int errorCode);

    void onClicked(FlurryAdNative adNative);

    void onExpanded(FlurryAdNative adNative);

    void onCloseFullscreen(FlurryAdNative adNative);

    void onImpressionLogged(FlurryAdNative adNative);
}
