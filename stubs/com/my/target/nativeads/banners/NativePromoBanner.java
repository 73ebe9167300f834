/*
 * Stand-in for the myTarget SDK: the content of a native ad, as a test or the example puts it in.
 */
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

public class NativePromoBanner {

    private final String title;
    private final String description;
    private final String ctaText;
    private final ImageData icon;
    private final ImageData image;
    private final String navigationType;
    private final float rating;
    private final String category;
    private final String domain;

    public NativePromoBanner(String title, String description, String ctaText, ImageData icon, ImageData image,
                             String navigationType, float rating, String category, String domain) {
        this.title = title;
        this.description = description;
        this.ctaText = ctaText;
        this.icon = icon;
        this.image = image;
        this.navigationType = navigationType;
        this.rating = rating;
        this.category = category;
        this.domain = domain;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCtaText() {
        return ctaText;
    }

    public ImageData getIcon() {
        return icon;
    }

    public ImageData getImage() {
        return image;
    }

    public String getNavigationType() {
        return navigationType;
    }

    public float getRating() {
        return rating;
    }

    public String getCategory() {
        return category;
    }

    public String getDomain() {
        return domain;
    }
}
