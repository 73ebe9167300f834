/*
 * Bridges a StartApp native ad into the SDK's native ad. load() requests a single ad off the UI
 * thread. A non-empty native result has its first NativeAdDetails copied into assets and is
 * reported received; any other result, or a failure, is reported as not received. Unlike a network
 * that tracks views itself, impressions are sent explicitly through
 * sendImpressionsFromSupportNetwork, and clicks go through a renderer click listener set in
 * registerView. Both act on the stored nativeAdDetails, so after destroy clears it they do
 * nothing.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.content.Context;
import android.view.View;

import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.nativeads.view.AdClientIconView;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAdapter extends AbstractNativeAdAdapter {

    /**
     * Set by fillNativeAd and cleared by destroy; the impression and click paths check it for
     * null.
     */
    private NativeAdDetails nativeAdDetails;

    public StartAppAdapter(Context context, AdClientNativeAd adClientNativeAd) throws Exception {
        super(AdNetworkType.START_APP, context, adClientNativeAd);
    }

    @Override
    public void destroy() {
        this.nativeAdDetails = null;
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        return false;
    }

    @Override
    public boolean isHasOwnMediaViewLogic() {
        return false;
    }

    @Override
    protected boolean loadInUiThread() {
        // Returns false, so load() is not required to run on the UI thread.
        return false;
    }

    @Override
    protected synchronized void renderView(View nativeAdView) throws Exception {
        View iconView = getNativeAd().getRenderer().getViewByType(nativeAdView, AdClientNativeAdBinder.ViewType.ICON_VIEW);
        if (iconView != null && iconView instanceof AdClientIconView){
            ((AdClientIconView) iconView).loadIcon();
        }

        View privacyIconView = getNativeAd().getRenderer().getViewByType(nativeAdView, AdClientNativeAdBinder.ViewType.PRIVACY_ICON_VIEW);
        if (privacyIconView != null && privacyIconView instanceof AdClientIconView){
            ((AdClientIconView) privacyIconView).loadIcon();
        }

        View mediaView = getNativeAd().getRenderer().getViewByType(nativeAdView, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
        if (mediaView != null && mediaView instanceof AdClientMediaView){
            if (((AdClientMediaView)mediaView).hasPendingContent()) {
                ((AdClientMediaView) mediaView).showContent();
            }
        }

        // Cleared on every render, so this ad never reports a privacy icon from the network.
        setSupportNetworkHasPrivacyIcon(false);
    }

    @Override
    protected void load() throws Exception {
        StartAppNativeAd startAppNativeAd = new StartAppNativeAd(getContext());
        NativeAdPreferences nativeAdPreferences = new NativeAdPreferences();
        // Only one ad is requested, and onReceiveAd uses the first entry of the returned list.
        nativeAdPreferences.setAdsNumber(1);

        AdEventListener adEventListener = new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // A null result, a non-native ad or one with no ads in its list is reported as not
                // received rather than failed with a message.
                if (ad != null && ad instanceof StartAppNativeAd && !((StartAppNativeAd) ad).getNativeAds().isEmpty()) {
                    NativeAdDetails nativeAdDetails = ((StartAppNativeAd) ad).getNativeAds().get(0);
                    fillNativeAd(nativeAdDetails);
                    abstractNativeAdListener.onReceivedAd(getNativeAd(), true);
                } else {
                    abstractNativeAdListener.onAdNotReceived(getNativeAd());
                }
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // Failure is reported the same way as an empty result, with no message.
                abstractNativeAdListener.onAdNotReceived(getNativeAd());
            }
        };

        startAppNativeAd.loadAd(nativeAdPreferences, adEventListener);
    }

    private void fillNativeAd(NativeAdDetails nativeAdDetails) {
        // Mapping: getImageUrl becomes the icon, getSecondaryImageUrl the main image and
        // getCategory the subtitle. The rating is stored as text, and the call to action is the
        // campaign action's enum constant name rather than a display label.
        this.nativeAdDetails = nativeAdDetails;
        addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(nativeAdDetails.getImageUrl(), 0, 0));
        addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(nativeAdDetails.getSecondaryImageUrl(), 0, 0));
        addTextAsset(AssetType.TITLE_TEXT, nativeAdDetails.getTitle());
        addTextAsset(AssetType.SUBTITLE_TEXT, nativeAdDetails.getCategory());
        addTextAsset(AssetType.DESCRIPTION_TEXT, nativeAdDetails.getDescription());
        addTextAsset(AssetType.RATING, String.valueOf(nativeAdDetails.getRating()));
        addTextAsset(AssetType.CALL_TO_ACTION_TEXT, nativeAdDetails.getCampaignAction().name());
    }

    @Override
    public synchronized void sendImpressionsFromSupportNetwork(View nativeAdRootView) {
        // Does nothing before a load succeeds or after destroy. Otherwise it sets the flag, sends
        // the impression with the root view's context and then reports onShowedAd, in that order.
        if (nativeAdDetails != null) {
            setImpressionsSentBySupportNetwork(true);
            nativeAdDetails.sendImpression(nativeAdRootView.getContext());
            abstractNativeAdListener.onShowedAd(getNativeAd());
        }
    }

    @Override
    protected void unregisterViews() {
        //do nothing
    }

    @Override
    protected void pause() {
        //do nothing
    }

    @Override
    protected void resume() {
        //do nothing
    }

    @Override
    protected void registerView(View nativeAdView) {
        // The click listener is installed through the renderer on the root view. A click sends the
        // click to StartApp and then reports onClickedAd, but only while details are still held.
        getNativeAd().getRenderer().setOnClickListener(nativeAdView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAdDetails != null) {
                    nativeAdDetails.sendClick(nativeAdView.getContext());
                    abstractNativeAdListener.onClickedAd(getNativeAd());
                }
            }
        });
    }

}
