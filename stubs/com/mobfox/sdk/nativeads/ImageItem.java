/*
 * Stand-in for the MobFox SDK: an image of a native ad.
 */
package com.mobfox.sdk.nativeads;

public class ImageItem {

    private final String url;
    private final int w;
    private final int h;

    public ImageItem(String url, int w, int h) {
        this.url = url;
        this.w = w;
        this.h = h;
    }

    public String getUrl() {
        return url;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}
