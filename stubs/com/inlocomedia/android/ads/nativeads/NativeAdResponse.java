/*
 * Stand-in for the In Loco Media SDK: a native ad's fields. performClick opens its click URL with
 * an ACTION_VIEW Intent (false when it has none); registered impressions are counted.
 */
package com.inlocomedia.android.ads.nativeads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class NativeAdResponse {

    private final String title;
    private final String highlightText;
    private final String description;
    private final String callToAction;
    private final String iconUrl;
    private final String mainImageUrl;
    private final float rating;
    private final String clickUrl;
    public int impressions;

    public NativeAdResponse(String title, String highlightText, String description, String callToAction,
                            String iconUrl, String mainImageUrl, float rating, String clickUrl) {
        this.title = title;
        this.highlightText = highlightText;
        this.description = description;
        this.callToAction = callToAction;
        this.iconUrl = iconUrl;
        this.mainImageUrl = mainImageUrl;
        this.rating = rating;
        this.clickUrl = clickUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public float getRating() {
        return rating;
    }

    public boolean performClick(Context context) {
        if (clickUrl == null) {
            return false;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /**
     * In this stub the impression is only counted in impressions and the context is ignored,
     * whereas the real SDK's registerImpression reports the impression to the ad network.
     */
    public void registerImpression(Context context) {
        impressions++;
    }
}
