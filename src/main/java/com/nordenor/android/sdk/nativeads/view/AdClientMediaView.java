package com.nordenor.android.sdk.nativeads.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.nativeads.asset.VideoAsset;

/**
 * The media view of the caller's ad layout: it shows the SDK's image (or video) for the ad's
 * content, or one network media view instead. Content given while a network view is shown stays
 * pending until that view is removed or the content is shown.
 */
public class AdClientMediaView extends FrameLayout {

    private final ImageView imageView;
    private VideoView videoView;
    private ImageAsset imageAsset;
    private VideoAsset videoAsset;
    /**
     * True only while the SDK's content is on screen. It is set false when a network view takes
     * over, so that content counts as pending again.
     */
    private boolean contentShown;
    private View thirdPartyMediaView;

    public AdClientMediaView(Context context) {
        this(context, null);
    }

    public AdClientMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Gives the view the ad's main image and video (either may be null); shown at once unless a
     * network media view is shown.
     */
    public void setContent(ImageAsset imageAsset, VideoAsset videoAsset) {
        // Clears first, so a video still playing from earlier content stops.
        clearContent();
        this.imageAsset = imageAsset;
        this.videoAsset = videoAsset;
        // While a network view is shown, the content waits for removeThirdPartyMediaView or
        // showContent.
        if (thirdPartyMediaView == null) {
            showContent();
        }
    }

    public boolean hasContent() {
        return contentShown;
    }

    /**
     * Takes away the content, shown or pending.
     */
    public void clearContent() {
        imageView.setImageDrawable(null);
        // With the tag cleared, an image still loading for an earlier asset is not set when it
        // arrives.
        imageView.setTag(null);
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.setVisibility(GONE);
        }
        imageAsset = null;
        videoAsset = null;
        contentShown = false;
    }

    public boolean hasPendingContent() {
        // False after clearContent, and when neither asset was given.
        return !contentShown && (imageAsset != null || videoAsset != null);
    }

    /**
     * Shows the pending content: the video when there is one, else the image, in place of any
     * network media view.
     */
    public void showContent() {
        // With nothing pending, any network view stays in place.
        if (!hasPendingContent()) {
            return;
        }
        takeOutThirdPartyMediaView();
        contentShown = true;
        if (videoAsset != null) {
            if (videoView == null) {
                // The video view is made once, on first use, and added above the image view.
                videoView = new VideoView(getContext());
                addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            imageView.setVisibility(GONE);
            videoView.setVisibility(VISIBLE);
            videoView.setVideoURI(Uri.parse(videoAsset.getUrl()));
            videoView.start();
        } else {
            imageView.setVisibility(VISIBLE);
            // With no video, hasPendingContent means imageAsset is not null here.
            imageAsset.loadInto(imageView);
        }
    }

    public boolean needsRefresh() {
        return hasPendingContent();
    }

    public void refresh() {
        showContent();
    }

    public boolean needsReset() {
        return hasThirdPartyMediaView() || hasPendingContent();
    }

    /**
     * Back to the SDK's content: the same as removeThirdPartyMediaView().
     */
    public void reset() {
        removeThirdPartyMediaView();
    }

    public boolean hasThirdPartyMediaView() {
        return thirdPartyMediaView != null;
    }

    public View getThirdPartyMediaView() {
        return thirdPartyMediaView;
    }

    /**
     * Shows the network's media view instead of the SDK's content, which stays pending.
     */
    public void setUpThirdPartyMediaView(View view) {
        if (view == thirdPartyMediaView) {
            return;
        }
        takeOutThirdPartyMediaView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        imageView.setVisibility(GONE);
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.setVisibility(GONE);
        }
        // Content that was on screen becomes pending, so removing this view brings it back.
        contentShown = false;
        thirdPartyMediaView = view;
        // Keeps the network view's own layout params when it has them.
        addView(view, view.getLayoutParams() != null ? view.getLayoutParams()
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes the network's media view; the SDK's pending content shows in its place.
     */
    public void removeThirdPartyMediaView() {
        takeOutThirdPartyMediaView();
        showContent();
    }

    private void takeOutThirdPartyMediaView() {
        if (thirdPartyMediaView != null) {
            removeView(thirdPartyMediaView);
            thirdPartyMediaView = null;
        }
    }
}
