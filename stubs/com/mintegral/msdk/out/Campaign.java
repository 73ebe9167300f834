/*
 * Stand-in for the Mintegral SDK: a native ad, with the values it is built with.
 */
package com.mintegral.msdk.out;

public class Campaign {

    private final String appName;
    private final String appDesc;
    private final String adCall;
    private final double rating;
    private final String iconUrl;
    private final String imageUrl;

    public Campaign(String appName, String appDesc, String adCall, double rating, String iconUrl, String imageUrl) {
        this.appName = appName;
        this.appDesc = appDesc;
        this.adCall = adCall;
        this.rating = rating;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAdCall() {
        return adCall;
    }

    public double getRating() {
        return rating;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
