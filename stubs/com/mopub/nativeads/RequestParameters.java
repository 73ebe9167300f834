/*
 * Stand-in for the MoPub SDK: what a native ad request carries.
 */
package com.mopub.nativeads;

import android.location.Location;

import java.util.EnumSet;

public class RequestParameters {

    private final Location location;
    private final String keywords;
    private final EnumSet<NativeAdAsset> desiredAssets;

    private RequestParameters(Builder builder) {
        location = builder.location;
        keywords = builder.keywords;
        desiredAssets = builder.desiredAssets;
    }

    public Location getLocation() {
        return location;
    }

    public String getKeywords() {
        return keywords;
    }

    public EnumSet<NativeAdAsset> getDesiredAssets() {
        return desiredAssets;
    }

    public enum NativeAdAsset {
        TITLE,
        TEXT,
        CALL_TO_ACTION_TEXT,
        MAIN_IMAGE,
        ICON_IMAGE,
        STAR_RATING
    }

    public static class Builder {

        private Location location;
        private String keywords;
        private EnumSet<NativeAdAsset> desiredAssets;

        /**
         * Each setter returns void in this stub, so calls cannot be chained, unlike MoPub, where
         * each Builder setter returns the Builder.
         */
        public void location(Location location) {
            this.location = location;
        }

        public void keywords(String keywords) {
            this.keywords = keywords;
        }

        public void desiredAssets(EnumSet<NativeAdAsset> desiredAssets) {
            this.desiredAssets = desiredAssets;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
