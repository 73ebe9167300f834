package com.nordenor.android.sdk.nativeads;

/**
 * A network's own media view placed in an AdClientMediaView; it follows the native ad's lifecycle.
 */
public interface ThirdPartyMediaView {

    void pause();

    void resume();

    void destroy();
}
