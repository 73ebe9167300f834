package com.nordenor.android.sdk.nativeads.asset;

/**
 * The kinds of asset a native ad holds.
 */
public enum AssetType {
    TITLE_TEXT,
    SUBTITLE_TEXT,
    DESCRIPTION_TEXT,
    CALL_TO_ACTION_TEXT,
    RATING,
    /**
     * The renderer reads these three image kinds with getImageAsset, not as text.
     */
    ICON_IMAGE,
    MAIN_IMAGE,
    PRIVACY_ICON_IMAGE
}
