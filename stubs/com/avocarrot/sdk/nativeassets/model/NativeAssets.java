/*
 * Stand-in for the Avocarrot SDK: a native ad's assets, with the drawables of its images (the
 * icon, image and ad choice icon may be null).
 */
package com.avocarrot.sdk.nativeassets.model;

import android.graphics.drawable.Drawable;

public class NativeAssets {

    private final String title;
    private final String text;
    private final String callToAction;
    private final Image icon;
    private final Image image;
    private final AdChoice adChoice;
    private final Rating rating;

    public NativeAssets(String title, String text, String callToAction, Image icon, Image image,
                        AdChoice adChoice, Rating rating) {
        this.title = title;
        this.text = text;
        this.callToAction = callToAction;
        this.icon = icon;
        this.image = image;
        this.adChoice = adChoice;
        this.rating = rating;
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

    public Image getIcon() {
        return icon;
    }

    public Image getImage() {
        return image;
    }

    public AdChoice getAdChoice() {
        return adChoice;
    }

    public Rating getRating() {
        return rating;
    }

    public static class Image {
        private final String url;
        private final int width;
        private final int height;
        private final Drawable drawable;

        public Image(String url, int width, int height, Drawable drawable) {
            this.url = url;
            this.width = width;
            this.height = height;
            this.drawable = drawable;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public static class AdChoice {
        private final Image icon;

        public AdChoice(Image icon) {
            this.icon = icon;
        }

        public Image getIcon() {
            return icon;
        }
    }

    public static class Rating {
        private final double value;

        public Rating(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }
}
