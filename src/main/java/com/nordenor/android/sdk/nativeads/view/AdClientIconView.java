package com.nordenor.android.sdk.nativeads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nordenor.android.sdk.nativeads.asset.ImageAsset;

/**
 * An icon view of the caller's ad layout: it shows the SDK's image for its asset, or one network
 * view instead.
 */
public class AdClientIconView extends FrameLayout {

    private final ImageView imageView;
    private ImageAsset imageAsset;
    /**
     * At most one network view; while one is set, the SDK's image view is gone.
     */
    private View thirdPartyIconView;

    public AdClientIconView(Context context) {
        this(context, null);
    }

    public AdClientIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The image asset this view shows; loadIcon shows it.
     */
    public void setImageAsset(ImageAsset imageAsset) {
        this.imageAsset = imageAsset;
    }

    /**
     * Shows the asset's image, from its drawable or its URL.
     */
    public void loadIcon() {
        // Made visible again in case hide() ran for an earlier ad.
        setVisibility(VISIBLE);
        if (imageAsset != null) {
            imageAsset.loadInto(imageView);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Back to the SDK's image: any network view is removed and the asset's image shown.
     */
    public void reset() {
        // The network view goes first, so the image view is visible again before the image loads.
        removeThirdPartyIconView();
        loadIcon();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Readies the view for a network that works with the SDK's image: the same as reset().
     */
    public void prepareForSupportNetwork() {
        reset();
    }

    public View getThirdPartyIconView() {
        return thirdPartyIconView;
    }

    /**
     * Shows the network's view instead of the SDK's image.
     */
    public void setThirdPartyIconView(View view) {
        // The same view again does nothing, instead of being removed and added back.
        if (view == thirdPartyIconView) {
            return;
        }
        removeThirdPartyIconView();
        // A view can have only one parent, so it is taken from its old parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        thirdPartyIconView = view;
        imageView.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(VISIBLE);
    }

    public void setCustomView(View view) {
        setThirdPartyIconView(view);
    }

    public void removeThirdPartyIconView() {
        if (thirdPartyIconView != null) {
            removeView(thirdPartyIconView);
            thirdPartyIconView = null;
        }
        // The image view is shown again even when there was no network view.
        imageView.setVisibility(VISIBLE);
    }
}
