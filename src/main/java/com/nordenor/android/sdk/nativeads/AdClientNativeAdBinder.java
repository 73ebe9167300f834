package com.nordenor.android.sdk.nativeads;

import com.nordenor.android.sdk.nativeads.asset.AssetType;

import java.util.EnumMap;
import java.util.Map;

/**
 * The caller's ad layout and which of its views shows which asset.
 */
public class AdClientNativeAdBinder {

    /**
     * The image views of the layout.
     */
    public enum ViewType {
        ICON_VIEW,
        PRIVACY_ICON_VIEW,
        MEDIA_VIEW
    }

    private final int layoutId;
    /**
     * An EnumMap, so binding the same asset type again replaces the earlier view id, and iteration
     * follows the AssetType order.
     */
    private final Map<AssetType, Integer> textAssetViewIds = new EnumMap<>(AssetType.class);
    private final Map<ViewType, Integer> viewIds = new EnumMap<>(ViewType.class);

    public AdClientNativeAdBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * The view with this id (a TextView) shows the text asset of this type.
     */
    public AdClientNativeAdBinder bindTextAsset(AssetType assetType, int viewId) {
        textAssetViewIds.put(assetType, viewId);
        return this;
    }

    /**
     * The view with this id is the layout's view of this type.
     */
    public AdClientNativeAdBinder bindView(ViewType viewType, int viewId) {
        viewIds.put(viewType, viewId);
        return this;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Returns the binder's own map, not a copy, so binds made after the renderer is built still
     * take effect.
     */
    Map<AssetType, Integer> getTextAssetViewIds() {
        return textAssetViewIds;
    }

    Map<ViewType, Integer> getViewIds() {
        return viewIds;
    }
}
