package com.nordenor.android.sdk.nativeads;

import android.content.Context;
import android.view.View;

import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.nativeads.asset.VideoAsset;
import com.nordenor.android.sdk.type.AdNetworkType;

import java.util.EnumMap;
import java.util.Map;

/**
 * One network's native ad: load() asks the network for an ad and turns it into assets;
 * renderView and registerView fit the network's views and trackers into the caller's ad view.
 * AdClientNativeAd calls the hooks; the flags tell it how to treat the network.
 */
public abstract class AbstractNativeAdAdapter {

    /**
     * Where the adapter reports the ad's events; they reach the caller's listener.
     */
    protected final AbstractNativeAdListener abstractNativeAdListener;

    private final AdNetworkType adNetworkType;
    private final Context context;
    private final AdClientNativeAd nativeAd;

    /**
     * One value per asset type: a later add replaces the earlier one. Guarded by this, since load
     * may run on its own thread while rendering reads on the main thread.
     */
    private final Map<AssetType, String> textAssets = new EnumMap<>(AssetType.class);
    private final Map<AssetType, ImageAsset> imageAssets = new EnumMap<>(AssetType.class);
    /**
     * Volatile for the same reason; one reference needs no lock.
     */
    private volatile VideoAsset videoAsset;
    /**
     * Null before the first render, after a failed render and after destroy.
     */
    private View adView;

    /**
     * Volatile: network callbacks may set these on any thread, and the impression check reads them
     * on the main thread.
     */
    private volatile boolean impressionsSentBySupportNetwork;
    private volatile boolean showedMinimalTimeFromSupportNetwork;
    private volatile boolean supportNetworkHasPrivacyIcon;

    public AbstractNativeAdAdapter(AdNetworkType adNetworkType, Context context, AdClientNativeAd nativeAd) {
        this.adNetworkType = adNetworkType;
        this.context = context;
        this.nativeAd = nativeAd;
        // The ad's wrapping listener, so the adapter's events reach the caller on the main thread
        // from whatever thread the adapter calls on.
        this.abstractNativeAdListener = nativeAd.getListener();
        // Makes this the adapter nativeAd loads and renders. Subclass fields are not yet set here,
        // so nativeAd must not call the hooks before construction ends.
        nativeAd.setAdapter(this);
    }

    /**
     * Used in the failure logs as the network's tag.
     */
    AdNetworkType getAdNetworkType() {
        return adNetworkType;
    }

    public Context getContext() {
        return context;
    }

    public AdClientNativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * The ad view last rendered with this ad.
     */
    public View getAdView() {
        return adView;
    }

    void setAdView(View adView) {
        this.adView = adView;
    }

    protected synchronized void addTextAsset(AssetType assetType, String text) {
        textAssets.put(assetType, text);
    }

    protected synchronized void addImageAsset(AssetType assetType, ImageAsset imageAsset) {
        imageAssets.put(assetType, imageAsset);
    }

    protected void addVideoAsset(VideoAsset videoAsset) {
        this.videoAsset = videoAsset;
    }

    synchronized String getTextAsset(AssetType assetType) {
        return textAssets.get(assetType);
    }

    synchronized ImageAsset getImageAsset(AssetType assetType) {
        return imageAssets.get(assetType);
    }

    VideoAsset getVideoAsset() {
        return videoAsset;
    }

    public boolean isImpressionsSentBySupportNetwork() {
        return impressionsSentBySupportNetwork;
    }

    public void setImpressionsSentBySupportNetwork(boolean impressionsSentBySupportNetwork) {
        this.impressionsSentBySupportNetwork = impressionsSentBySupportNetwork;
    }

    /**
     * Set by a network that reports itself that the ad was shown long enough.
     */
    protected void setShowedMinimalTimeFromSupportNetwork(boolean showedMinimalTimeFromSupportNetwork) {
        this.showedMinimalTimeFromSupportNetwork = showedMinimalTimeFromSupportNetwork;
    }

    protected boolean isShowedMinimalTimeFromSupportNetwork() {
        return showedMinimalTimeFromSupportNetwork;
    }

    /**
     * Whether the network shows its own privacy icon; when not, the SDK shows its own.
     */
    protected void setSupportNetworkHasPrivacyIcon(boolean supportNetworkHasPrivacyIcon) {
        this.supportNetworkHasPrivacyIcon = supportNetworkHasPrivacyIcon;
    }

    protected boolean isHasSupportNetworkPrivacyIcon() {
        return supportNetworkHasPrivacyIcon;
    }

    public NativeAdMediaControllerCallback getNativeAdMediaControllerCallback() {
        return nativeAd.getNativeAdMediaControllerCallback();
    }

    /**
     * Counts the impression once the ad view was shown for the minimal time. The SDK counts it
     * itself here; networks that send their own impression override this.
     */
    public void sendImpressionsFromSupportNetwork(View view) {
        // The flag is set first, so later checks, including after a re-render, never count this ad
        // again. An override must set it too, or a re-render counts again.
        setImpressionsSentBySupportNetwork(true);
        abstractNativeAdListener.onShowedAd(nativeAd);
    }

    /**
     * Runs on a thread of its own unless loadInUiThread is true; a throw reaches the listener as a
     * failure.
     */
    protected abstract void load() throws Exception;

    protected abstract boolean loadInUiThread();

    protected abstract void pause();

    protected abstract void resume();

    /**
     * Called only after renderView returned without a throw.
     */
    protected abstract void registerView(View view);

    /**
     * A throw makes the ad's renderView return null and clears the ad view; registerView is then
     * not called.
     */
    protected abstract void renderView(View view) throws Exception;

    /**
     * Called only while an ad view is set: before a re-render and on destroy.
     */
    protected abstract void unregisterViews();

    /**
     * Called by the ad's destroy after the network's media view is destroyed.
     */
    public abstract void destroy();

    /**
     * True: the network reports itself that the ad was shown long enough; false: the SDK times it.
     */
    public abstract boolean waitForShowedMinimalTimeFromSupportNetwork();

    /**
     * True: the adapter decides what the media view shows (its network's view, or the SDK's content
     * it was given).
     */
    protected abstract boolean isHasOwnMediaViewLogic();
}
