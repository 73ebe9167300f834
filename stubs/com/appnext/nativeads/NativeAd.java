/*
 * Stand-in for the Appnext SDK: a native ad that answers a load from the content put into
 * NativeAd.ads for its placement, else with the no-fill error ("No Ads"), at once, on the calling
 * thread. A tap on a registered clickable view reaches onAdClicked; adImpression fires once the
 * NativeAdView set on it is shown; destroy drops the click listeners. It keeps the last ad asked to
 * load and its request.
 */
package com.appnext.nativeads;

import android.content.Context;
import android.view.View;

import com.appnext.core.Ad;
import com.appnext.core.AppnextError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAd {

    /** The ads the network has, by placement id. */
    public static final Map<String, Content> ads = new HashMap<>();

    /** The last ad asked to load. */
    public static NativeAd lastLoaded;

    private final String placementId;
    private NativeAdListener listener;
    private NativeAdRequest request;
    private Content content;
    private NativeAdView nativeAdView;
    private final List<View> clickableViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setPrivacyPolicyColor(int color) {
    }

    public void setPrivacyPolicyPosition(int position) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequest request) {
        lastLoaded = this;
        this.request = request;
        content = ads.get(placementId);
        if (content == null) {
            listener.onError(this, new AppnextError(Ad.NO_ADS));
        } else {
            listener.onAdLoaded(this);
        }
    }

    public NativeAdRequest getRequest() {
        return request;
    }

    public void registerClickableViews(List<View> views) {
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(NativeAd.this);
                }
            });
            clickableViews.add(view);
        }
    }

    public void setNativeAdView(final NativeAdView view) {
        nativeAdView = view;
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (nativeAdView == view && view.isShown()) {
                        listener.adImpression(NativeAd.this);
                    }
                }
            });
        }
    }

    public void destroy() {
        nativeAdView = null;
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews.clear();
    }

    public String getIconURL() {
        return content.iconUrl;
    }

    public String getWideImageURL() {
        return content.wideImageUrl;
    }

    public String getAdTitle() {
        return content.title;
    }

    public String getCategories() {
        return content.categories;
    }

    public String getAdDescription() {
        return content.description;
    }

    public String getStoreRating() {
        return content.storeRating;
    }

    public String getCTAText() {
        return content.ctaText;
    }

    public String getVideoUrl() {
        return content.videoUrl;
    }

    /** What a test or the example puts in for a placement. */
    public static class Content {
        final String iconUrl, wideImageUrl, title, categories, description, storeRating, ctaText, videoUrl;

        public Content(String iconUrl, String wideImageUrl, String title, String categories, String description,
                       String storeRating, String ctaText, String videoUrl) {
            this.iconUrl = iconUrl;
            this.wideImageUrl = wideImageUrl;
            this.title = title;
            this.categories = categories;
            this.description = description;
            this.storeRating = storeRating;
            this.ctaText = ctaText;
            this.videoUrl = videoUrl;
        }
    }
}
