/*
 * Stand-in for the myTarget SDK: a native ad that answers a load from the banners put into
 * NativeAd.banners for its slot (else the no-fill error), at once, on the calling thread.
 */
package com.my.target.nativeads;

import android.content.Context;
import android.view.View;

import com.my.target.common.CustomParams;
import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAd {

    /** The ads the network has, by slot id. */
    public static final Map<Integer, NativePromoBanner> banners = new HashMap<>();

    private final int slotId;
    private final CustomParams customParams = new CustomParams();
    private final List<View> registeredViews = new ArrayList<>();
    private NativeAdListener listener;
    private NativePromoBanner banner;
    private boolean autoLoadImages = true;
    private boolean autoLoadVideo = true;

    public NativeAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public CustomParams getCustomParams() {
        return customParams;
    }

    /**
     * Kept but never read, like autoLoadVideo; in the myTarget SDK these flags decide whether a
     * load also fetches the images and video.
     */
    public void setAutoLoadImages(boolean autoLoadImages) {
        this.autoLoadImages = autoLoadImages;
    }

    public void setAutoLoadVideo(boolean autoLoadVideo) {
        this.autoLoadVideo = autoLoadVideo;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        banner = banners.get(slotId);
        if (banner == null) {
            listener.onNoAd("No ad", this);
        } else {
            listener.onLoad(this);
        }
    }

    public NativePromoBanner getBanner() {
        return banner;
    }

    /** A tap on a clickable view reaches onClick; onShow fires once the view is shown. */
    public void registerView(final View view, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(NativeAd.this);
                }
            });
            registeredViews.add(clickable);
        }
        // Visibility is checked only once, on the view's next queue pass; the myTarget SDK reports
        // the show when the view becomes visible.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.isShown() && listener != null) {
                    listener.onShow(NativeAd.this);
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

    public interface NativeAdListener {

        void onClick(NativeAd nativeAd);

        void onLoad(NativeAd nativeAd);

        void onNoAd(String reason, NativeAd nativeAd);

        void onShow(NativeAd nativeAd);

        void onVideoComplete(NativeAd nativeAd);

        void onVideoPause(NativeAd nativeAd);

        void onVideoPlay(NativeAd nativeAd);
    }
}
