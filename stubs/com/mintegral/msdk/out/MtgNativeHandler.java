/*
 * Stand-in for the Mintegral SDK: a native ad handler that answers a load with up to "ad_num" of
 * the campaigns a test or the example has put in campaigns for its "unit_id", else "No fill", at
 * once, on the calling thread. A registered view's taps reach onAdClick, and onLoggingImpression
 * fires once the view is shown.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MtgNativeHandler {

    /** The ads the network has, by unit id. */
    public static final Map<String, List<Campaign>> campaigns = new HashMap<>();

    private final Map<String, Object> properties;
    private final List<View> registeredViews = new ArrayList<>();
    private NativeListener.NativeAdListener listener;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        List<Campaign> ads = campaigns.containsKey(properties.get("unit_id"))
                ? campaigns.get(properties.get("unit_id")) : Collections.<Campaign>emptyList();
        if (ads.isEmpty()) {
            listener.onAdLoadError("No fill");
        } else {
            listener.onAdLoaded(new ArrayList<>(ads.subList(0, Math.min(ads.size(), (Integer) properties.get("ad_num")))), 0);
        }
    }

    public void registerView(View view, Campaign campaign) {
        registerView(view, Collections.singletonList(view), campaign);
    }

    public void registerView(final View view, List<View> clickableViews, final Campaign campaign) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick(campaign);
                }
            });
            registeredViews.add(clickable);
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.isShown() && listener != null) {
                    listener.onLoggingImpression(0);
                }
            }
        });
    }

    public void unregisterView(View view, Campaign campaign) {
        for (View registered : registeredViews) {
            registered.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    public void release() {
        listener = null;
    }
}
