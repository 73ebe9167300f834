/*
 * Stand-in for the Facebook Audience Network SDK: a native ad that loads the texts a test or the
 * example has put in ads for its placement id, else answers "No fill", at once, on the calling
 * thread. A registered view's taps (and its media and icon views') reach onAdClicked, and
 * onLoggingImpression fires once, when a registered view is shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class NativeAdBase implements Ad {

    /** The ads the network has, by placement id. */
    public static final Map<String, Texts> ads = new HashMap<>();

    private final String placementId;
    private final List<View> registeredViews = new ArrayList<>();
    private NativeAdListener listener;
    private Texts texts;
    private boolean impressionLogged;

    NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        texts = ads.get(placementId);
        if (texts == null) {
            listener.onError(this, new AdError("No fill"));
        } else {
            listener.onAdLoaded(this);
        }
    }

    public String getAdHeadline() {
        return texts.headline;
    }

    public String getAdSocialContext() {
        return texts.socialContext;
    }

    public String getAdBodyText() {
        return texts.bodyText;
    }

    public String getAdCallToAction() {
        return texts.callToAction;
    }

    void register(final View view, List<View> clickableViews, View... moreViews) {
        List<View> views = new ArrayList<>(clickableViews);
        for (View more : moreViews) {
            if (more != null) {
                views.add(more);
            }
        }
        for (View clickable : views) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(NativeAdBase.this);
                }
            });
            registeredViews.add(clickable);
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.isShown() && listener != null && !impressionLogged) {
                    impressionLogged = true;
                    listener.onLoggingImpression(NativeAdBase.this);
                }
            }
        });
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    public void destroy() {
        listener = null;
    }

    /** A native ad's texts. */
    public static class Texts {
        final String headline;
        final String socialContext;
        final String bodyText;
        final String callToAction;

        public Texts(String headline, String socialContext, String bodyText, String callToAction) {
            this.headline = headline;
            this.socialContext = socialContext;
            this.bodyText = bodyText;
            this.callToAction = callToAction;
        }
    }
}
