/*
 * Stand-in for the MoPub SDK: a native ad of texts and images, with the values it is built with.
 */
package com.mopub.nativeads;

public class StaticNativeAd extends BaseNativeAd {

    private final String title;
    private final String text;
    private final String callToAction;
    private final Double starRating;
    private final String iconImageUrl;
    private final String mainImageUrl;
    private final String clickDestinationUrl;
    private final String privacyInformationIconImageUrl;
    private final String privacyInformationIconClickThroughUrl;

    /**
     * This stub takes every value through this constructor, unlike MoPub, where StaticNativeAd is
     * abstract and a subclass sets each value with setters.
     */
    public StaticNativeAd(String title, String text, String callToAction, Double starRating, String iconImageUrl,
                          String mainImageUrl, String clickDestinationUrl, String privacyInformationIconImageUrl,
                          String privacyInformationIconClickThroughUrl) {
        this.title = title;
        this.text = text;
        this.callToAction = callToAction;
        this.starRating = starRating;
        this.iconImageUrl = iconImageUrl;
        this.mainImageUrl = mainImageUrl;
        this.clickDestinationUrl = clickDestinationUrl;
        this.privacyInformationIconImageUrl = privacyInformationIconImageUrl;
        this.privacyInformationIconClickThroughUrl = privacyInformationIconClickThroughUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getClickDestinationUrl() {
        return clickDestinationUrl;
    }

    public String getPrivacyInformationIconImageUrl() {
        return privacyInformationIconImageUrl;
    }

    public String getPrivacyInformationIconClickThroughUrl() {
        return privacyInformationIconClickThroughUrl;
    }
}
