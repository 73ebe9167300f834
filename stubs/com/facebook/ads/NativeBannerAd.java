/*
 * Stand-in for the Facebook Audience Network SDK: a native ad with an icon and no media view.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
        register(view, clickableViews, iconView);
    }
}
