/*
 * Stand-in for the StartApp SDK: one native ad's content; it counts the impressions and clicks
 * sent for it.
 */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

public class NativeAdDetails {

    public enum CampaignAction { INSTALL, OPEN }

    public int impressionsSent;
    public int clicksSent;

    private final String title;
    private final String description;
    private final String category;
    private final float rating;
    private final String imageUrl;
    private final String secondaryImageUrl;
    private final CampaignAction campaignAction;

    public NativeAdDetails(String title, String description, String category, float rating, String imageUrl,
                           String secondaryImageUrl, CampaignAction campaignAction) {
        this.title = title;
        this.description = description;
        this.category = category;
        this.rating = rating;
        this.imageUrl = imageUrl;
        this.secondaryImageUrl = secondaryImageUrl;
        this.campaignAction = campaignAction;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public float getRating() {
        return rating;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSecondaryImageUrl() {
        return secondaryImageUrl;
    }

    public CampaignAction getCampaignAction() {
        return campaignAction;
    }

    /**
     * This only counts and ignores the context; the StartApp SDK reports the impression to its
     * network, as sendClick does the click.
     */
    public void sendImpression(Context context) {
        impressionsSent++;
    }

    public void sendClick(Context context) {
        clicksSent++;
    }
}
