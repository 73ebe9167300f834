package com.nordenor.android.sdk.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenor.android.sdk.R;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder.ViewType;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.nativeads.view.AdClientIconView;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Makes the ad view from the caller's layout and puts a native ad's assets in its views.
 */
public class AdClientNativeAdRenderer extends AdClientBaseRenderer {

    public AdClientNativeAdRenderer(AdClientNativeAdBinder binder) {
        super(binder);
    }

    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(binder.getLayoutId(), parent, false);
    }

    /**
     * Puts each text asset in its view and gives the icon, privacy icon and media views their image
     * assets (an AdClientMediaView keeps its content pending while it shows a network's view); an
     * adapter with its own media view logic decides what an AdClientMediaView shows, and gets no
     * other media view filled.
     */
    void renderAdView(View root, AbstractNativeAdAdapter adapter) {
        // A missing id, or a view that is not a TextView, is skipped without error.
        for (Map.Entry<AssetType, Integer> entry : binder.getTextAssetViewIds().entrySet()) {
            View view = root.findViewById(entry.getValue());
            if (view instanceof TextView) {
                ((TextView) view).setText(adapter.getTextAsset(entry.getKey()));
            }
        }
        showImage(getViewByType(root, ViewType.ICON_VIEW), adapter.getImageAsset(AssetType.ICON_IMAGE));
        showImage(getViewByType(root, ViewType.PRIVACY_ICON_VIEW), adapter.getImageAsset(AssetType.PRIVACY_ICON_IMAGE));
        View mediaView = getViewByType(root, ViewType.MEDIA_VIEW);
        // An AdClientMediaView always gets both the main image and the video, even when the
        // adapter has its own media view logic.
        if (mediaView instanceof AdClientMediaView) {
            ((AdClientMediaView) mediaView).setContent(adapter.getImageAsset(AssetType.MAIN_IMAGE), adapter.getVideoAsset());
        } else if (!adapter.isHasOwnMediaViewLogic()) {
            showImage(mediaView, adapter.getImageAsset(AssetType.MAIN_IMAGE));
        }
    }

    /**
     * The privacy icon view shows the SDK's own icon.
     */
    void showDefaultPrivacyIcon(View root) {
        View view = getViewByType(root, ViewType.PRIVACY_ICON_VIEW);
        if (view != null) {
            // The asset has no URL and no size, so only the drawable set below is shown.
            ImageAsset icon = new ImageAsset(null, 0, 0);
            icon.setDrawable(view.getContext().getDrawable(R.drawable.adclient_privacy_icon));
            showImage(view, icon);
        }
    }

    private void showImage(View view, ImageAsset imageAsset) {
        if (view instanceof AdClientIconView) {
            ((AdClientIconView) view).setImageAsset(imageAsset);
            ((AdClientIconView) view).loadIcon();
        } else if (view instanceof ImageView) {
            // A null asset clears the view, so an earlier ad's image does not stay on screen.
            if (imageAsset != null) {
                imageAsset.loadInto((ImageView) view);
            } else {
                ((ImageView) view).setImageDrawable(null);
            }
        }
    }

    public View getViewByType(View root, ViewType viewType) {
        Integer id = binder.getViewIds().get(viewType);
        // Null when the type was never bound or root is null; findViewById may also return null.
        return id != null && root != null ? root.findViewById(id) : null;
    }

    /**
     * The layout's views a tap on which is a click on the ad: the text views, the icon and the
     * media view.
     */
    public List<View> getClickableViews(View root) {
        List<View> views = new ArrayList<>();
        for (Integer id : binder.getTextAssetViewIds().values()) {
            addIfFound(views, root.findViewById(id));
        }
        addIfFound(views, getViewByType(root, ViewType.ICON_VIEW));
        addIfFound(views, getViewByType(root, ViewType.MEDIA_VIEW));
        return views;
    }

    private static void addIfFound(List<View> views, View view) {
        // A view bound both as a text view and as the icon or media view is listed once.
        if (view != null && !views.contains(view)) {
            views.add(view);
        }
    }

    /**
     * Sets the listener on the ad view and on its clickable views.
     */
    public void setOnClickListener(View root, View.OnClickListener listener) {
        // The root gets the listener too, so a tap anywhere on the ad counts, not only on the
        // bound views.
        root.setOnClickListener(listener);
        for (View view : getClickableViews(root)) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Places the network's view inside the ad view so that it wraps the ad's views; with
     * replaceInserted, a network view inserted before is taken out first.
     */
    public static void insertAdNetworkAdView(View root, View networkView, boolean replaceInserted) {
        // The root and the network view must both be ViewGroups, or nothing is done.
        if (!(root instanceof ViewGroup) || !(networkView instanceof ViewGroup)) {
            return;
        }
        ViewGroup rootGroup = (ViewGroup) root;
        // The root's single child is taken as an earlier inserted network view only when it
        // carries the tag.
        if (replaceInserted && rootGroup.getChildCount() == 1
                && rootGroup.getChildAt(0).getTag(R.id.adclient_network_ad_view) != null) {
            ViewGroup inserted = (ViewGroup) rootGroup.getChildAt(0);
            rootGroup.removeView(inserted);
            // Drops the network's own views, which come first. For example, with a tag of 2 and 5
            // children, the first 2 are removed and 3 are moved back.
            inserted.removeViews(0, (Integer) inserted.getTag(R.id.adclient_network_ad_view));
            moveChildren(inserted, rootGroup);
        }
        ViewGroup wrapper = (ViewGroup) networkView;
        // The tag counts the network view's own views, which come before the ad's.
        wrapper.setTag(R.id.adclient_network_ad_view, wrapper.getChildCount());
        // Runs after the tag is set, so the count covers only the network's own views, and the
        // ad's views follow them.
        moveChildren(rootGroup, wrapper);
        rootGroup.addView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static void moveChildren(ViewGroup from, ViewGroup to) {
        // Always takes index 0, so the order is kept. The child is removed before being added
        // because a view may have only one parent.
        while (from.getChildCount() > 0) {
            View child = from.getChildAt(0);
            from.removeViewAt(0);
            to.addView(child);
        }
    }
}
