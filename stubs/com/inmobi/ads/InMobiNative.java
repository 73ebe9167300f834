/*
 * Stand-in for the InMobi SDK: a native ad that loads the content a test or the example has put in
 * ads for its placement id, else answers "No fill", at once, on the calling thread. Its primary
 * view is a frame holding one plain view of the width asked for, and the impression fires once it
 * is shown; a reported click tells the listener and starts a view Intent for the landing page;
 * pause and resume are kept in lifecycleCalls.
 */
package com.inmobi.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InMobiNative {

    /** The ads the network has, by placement id. */
    public static final Map<Long, Content> ads = new HashMap<>();
    public static final List<String> lifecycleCalls = new ArrayList<>();

    private final Context context;
    private final long placementId;
    private final NativeAdEventListener listener;
    private Content content;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        content = ads.get(placementId);
        if (content == null) {
            listener.onAdLoadFailed(this, new InMobiAdRequestStatus("No fill"));
        } else {
            listener.onAdLoadSucceeded(this);
        }
    }

    /**
     * Ignored in this stub, so no video events ever arrive; InMobi keeps this listener.
     */
    public void setVideoEventListener(VideoEventListener videoEventListener) {
    }

    /**
     * InMobi renders the ad creative here; this stub gives an empty placeholder of that width.
     */
    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        final FrameLayout primaryView = new FrameLayout(context);
        primaryView.addView(new View(context), new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        primaryView.post(new Runnable() {
            @Override
            public void run() {
                if (primaryView.isShown() && content != null) {
                    listener.onAdImpressed(InMobiNative.this);
                }
            }
        });
        return primaryView;
    }

    public void reportAdClickAndOpenLandingPage() {
        listener.onAdClicked(this);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content.landingPageUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void pause() {
        lifecycleCalls.add("pause");
    }

    public void resume() {
        lifecycleCalls.add("resume");
    }

    public void destroy() {
        content = null;
    }

    public String getAdIconUrl() {
        return content.iconUrl;
    }

    public String getAdTitle() {
        return content.title;
    }

    public String getAdDescription() {
        return content.description;
    }

    public String getAdCtaText() {
        return content.ctaText;
    }

    public float getAdRating() {
        return content.rating;
    }

    /** A native ad's content. */
    public static class Content {
        final String iconUrl;
        final String title;
        final String description;
        final String ctaText;
        final float rating;
        final String landingPageUrl;

        public Content(String iconUrl, String title, String description, String ctaText, float rating, String landingPageUrl) {
            this.iconUrl = iconUrl;
            this.title = title;
            this.description = description;
            this.ctaText = ctaText;
            this.rating = rating;
            this.landingPageUrl = landingPageUrl;
        }
    }
}
