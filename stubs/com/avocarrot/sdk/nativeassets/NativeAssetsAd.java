/*
 * Stand-in for the Avocarrot SDK: a loaded native ad. A tap on a view registered for click
 * reaches onAdClicked; onAdOpened fires once the view registered for impression is shown. It keeps
 * the ad choice view it is given.
 */
package com.avocarrot.sdk.nativeassets;

import android.view.View;

import com.avocarrot.sdk.nativeassets.listeners.NativeAssetsAdCallback;

import java.util.ArrayList;
import java.util.List;

public class NativeAssetsAd {

    private final List<View> clickViews = new ArrayList<>();
    NativeAssetsAdCallback callback;
    private View impressionView;
    private View adChoiceView;

    NativeAssetsAd(NativeAssetsAdCallback callback) {
        this.callback = callback;
    }

    public void setCallback(NativeAssetsAdCallback callback) {
        this.callback = callback;
    }

    public void registerAdChoiceViewForClick(View view) {
        adChoiceView = view;
    }

    public void registerViewsForClick(List<View> views) {
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onAdClicked(NativeAssetsAd.this);
                    }
                }
            });
            clickViews.add(view);
        }
    }

    public void registerViewForImpression(final View view) {
        impressionView = view;
        view.post(new Runnable() {
            @Override
            public void run() {
                if (impressionView == view && view.isShown() && callback != null) {
                    callback.onAdOpened(NativeAssetsAd.this);
                }
            }
        });
    }

    public void unregisterViews() {
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews.clear();
        impressionView = null;
        adChoiceView = null;
    }

    public void destroy() {
        unregisterViews();
    }
}
