/*
 * Stand-in for the Appnext SDK: a native ad request; it keeps the categories it is given.
 */
package com.appnext.nativeads;

public class NativeAdRequest {

    public enum CachingPolicy { ALL }

    public enum CreativeType { ALL }

    public enum VideoLength { LONG }

    public enum VideoQuality { HIGH }

    private String categories;

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getCategories() {
        return categories;
    }

    public void setCachingPolicy(CachingPolicy cachingPolicy) {
    }

    public void setCreativeType(CreativeType creativeType) {
    }

    public void setVideoLength(VideoLength videoLength) {
    }

    public void setVideoQuality(VideoQuality videoQuality) {
    }
}
