/*
 * Connects the Avocarrot native assets SDK to the AdClient native ad flow. load() first applies
 * consent, custom targeting parameters and test mode to the SDK. It then requests an ad from
 * NativeAssetsAdPool with icon, image and AdChoice icon prefetching. The callback stores the
 * returned NativeAssets in customModel and converts them into AdClient assets before reporting
 * success. renderView and registerView both need the ad handle and customModel to be set.
 * registerView wires the privacy icon, the clickable views and impression tracking, and
 * unregisterViews and destroy release them.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.content.Context;
import android.view.View;

import com.nordenor.android.sdk.Configuration;
import com.nordenor.android.sdk.networks.adapters.common.CustomParamsSetter;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.nativeads.view.AdClientIconView;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.avocarrot.sdk.Avocarrot;
import com.avocarrot.sdk.mediation.ResponseStatus;
import com.avocarrot.sdk.nativeassets.NativeAssetsAd;
import com.avocarrot.sdk.nativeassets.NativeAssetsAdPool;
import com.avocarrot.sdk.nativeassets.NativeAssetsConfig;
import com.avocarrot.sdk.nativeassets.listeners.NativeAssetsAdCallback;
import com.avocarrot.sdk.nativeassets.model.NativeAssets;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.LocationStatus;

import java.util.List;

public class AvocarrotNativeAdapter extends AbstractNativeAdAdapter {

    /**
     * Handle returned by NativeAssetsAdPool.load; used for view registration and destroyed in
     * destroy.
     */
    private NativeAssetsAd nativeAssetsAd;
    private NativeAssetsAdCallback nativeAssetsAdCallback;
    private String placementId;
    /**
     * Assets from the last successful load; renderView and registerView treat null as "no ad
     * available".
     */
    private NativeAssets customModel;

    public AvocarrotNativeAdapter(Context context,
                                  AdClientNativeAd adClientNativeAd, String placementId) throws Exception {
        super(AdNetworkType.AVOCARROT, context, adClientNativeAd);
        this.placementId = placementId;
    }

    /**
     * Image assets (icon, main image, privacy icon) are added only when present, each copying its
     * URL, width, height and drawable. The privacy icon comes from the AdChoice icon. The title,
     * description and call-to-action texts are added without a null check, and the rating value is
     * turned into text with String.valueOf.
     */
    private void fillNativeAd(NativeAssets nativeAdAssets) {
        if (nativeAdAssets.getIcon() != null) {
            ImageAsset icon = new ImageAsset(
                    nativeAdAssets.getIcon().getUrl(), nativeAdAssets
                    .getIcon().getWidth(), nativeAdAssets.getIcon()
                    .getHeight());
            icon.setDrawable(
                    nativeAdAssets.getIcon().getDrawable());
            addImageAsset(AssetType.ICON_IMAGE,
                    icon);
        }

        if (nativeAdAssets.getImage() != null) {
            ImageAsset image = new ImageAsset(
                    nativeAdAssets.getImage().getUrl(),
                    nativeAdAssets.getImage().getWidth(), nativeAdAssets
                    .getImage().getHeight());
            image.setDrawable(
                    nativeAdAssets.getImage().getDrawable());
            addImageAsset(AssetType.MAIN_IMAGE,
                    image);
        }

        if (nativeAdAssets.getAdChoice() != null) {
            ImageAsset privacyIcon = new ImageAsset(
                    nativeAdAssets.getAdChoice().getIcon().getUrl(),
                    nativeAdAssets.getAdChoice().getIcon().getWidth(),
                    nativeAdAssets.getAdChoice().getIcon().getHeight());
            privacyIcon.setDrawable(
                    nativeAdAssets.getAdChoice().getIcon().getDrawable());
            addImageAsset(
                    AssetType.PRIVACY_ICON_IMAGE, privacyIcon);
        }

        addTextAsset(AssetType.TITLE_TEXT, nativeAdAssets.getTitle());

        addTextAsset(AssetType.DESCRIPTION_TEXT,
                nativeAdAssets.getText());

        addTextAsset(AssetType.CALL_TO_ACTION_TEXT,
                nativeAdAssets.getCallToAction());

        if (nativeAdAssets.getRating() != null) {
            addTextAsset(AssetType.RATING,
                    String.valueOf(nativeAdAssets.getRating().getValue()));
        }
    }

    /**
     * PERSONALIZED gives consent; UNKNOWN gives consent only when the location status is
     * NOT_IN_EEA. Every other status leaves the value false, and the result is always passed to
     * Avocarrot.hasConsent.
     */
    private void setConsentStatus() {
        boolean hasConsent = false;
        switch (ConsentInformationManager.getInstance(getContext()).getConsentStatus()) {
            case PERSONALIZED:
                hasConsent = true;
                break;
            case UNKNOWN:
                hasConsent = ConsentInformationManager.getInstance(getContext()).getLocationStatus() == LocationStatus.NOT_IN_EEA;
                break;
        }
        Avocarrot.hasConsent(hasConsent);
    }

    /**
     * Applies the consent status, the custom parameters and the test mode to the network SDK.
     *
     * @throws Exception if setting up the custom parameters fails
     */
    private void setSDKParams() throws Exception {
        setConsentStatus();
        CustomParamsSetter.setUpCustomParams(getContext(),
                getNativeAd().getParamParser().getTargetingParams());

        setTestMode();
    }

    //Set Test mode
    private void setTestMode() {
        // Nothing is set outside test mode. In test mode, test mode is switched on and debug mode
        // follows Configuration.isDebug().
        if (AbstractAdClientView.isTestMode()) {
            Avocarrot.setTestMode(AbstractAdClientView.isTestMode());
            Avocarrot.setDebugMode(Configuration.isDebug());
        }
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        return true;
    }

    @Override
    public void destroy() {
        // The callback is detached from the ad before it is destroyed, and customModel is cleared
        // so later view calls find no ad.
        nativeAssetsAdCallback = null;
        if (nativeAssetsAd != null) {
            nativeAssetsAd.setCallback(null);
            nativeAssetsAd.destroy();
            nativeAssetsAd = null;
        }
        customModel = null;
    }

    @Override
    public boolean isHasOwnMediaViewLogic() {
        return false;
    }


    @Override
    protected boolean loadInUiThread() {
        return true;
    }

    @Override
    protected void load() throws Exception {
        // SDK parameters are applied before the request so the load uses the current consent and
        // targeting.
        setSDKParams();
        // Icon, image and AdChoice icon are prefetched, so their drawables can be copied into the
        // assets in fillNativeAd.
        NativeAssetsConfig.Builder config = new NativeAssetsConfig.Builder()
                .prefetchIcon(true)
                .prefetchImage(true)
                .prefetchAdChoiceIcon(true);

        nativeAssetsAdCallback = new NativeAssetsAdCallback() {

            @Override
            public void onAdOpened(NativeAssetsAd adOpenedAd) {
                AdClientLog.d("AdClientSDK", "[AVOCARROT] [NATIVE]: onAdOpened");
                // Marks the minimum display time and the impression as reported by the network
                // before notifying the listener.
                setShowedMinimalTimeFromSupportNetwork(true);
                setImpressionsSentBySupportNetwork(true);
                abstractNativeAdListener.onShowedAd(getNativeAd());
            }

            @Override
            public void onAdLoaded(NativeAssetsAd loadedAd, NativeAssets nativeAssets) {
                AdClientLog.d("AdClientSDK", "[AVOCARROT] [NATIVE]: onAdLoaded");
                // customModel is stored before the assets are filled and success is reported, so
                // render and register calls made from the listener find it set.
                customModel = nativeAssets;
                fillNativeAd(nativeAssets);
                abstractNativeAdListener.onReceivedAd(getNativeAd(), true);
            }

            @Override
            public void onAdFailed(NativeAssetsAd failedAd, ResponseStatus responseStatus) {
                // A null response status is logged and passed on as a null reason.
                AdClientLog.d("AdClientSDK", "[AVOCARROT] [NATIVE]: onAdFailed: " + (responseStatus != null?responseStatus.toString():null));
                abstractNativeAdListener.onFailedToReceiveAdWithReason(getNativeAd(), (responseStatus!=null?responseStatus.toString():null));
            }

            @Override
            public void onAdClicked(NativeAssetsAd adClickedAd) {
                AdClientLog.d("AdClientSDK", "[AVOCARROT] [NATIVE]: onAdClicked");
                abstractNativeAdListener.onClickedAd(getNativeAd());
            }
        };
        // The returned handle is stored, and the callback fills customModel when loading
        // completes.
        nativeAssetsAd = NativeAssetsAdPool.load(getContext(),placementId,config,nativeAssetsAdCallback);
    }


    @Override
    protected void pause() {
    }

    @Override
    protected void resume() {
    }

    @Override
    protected void registerView(View rootView) {
        // Skipped entirely until an ad is loaded, or after destroy.
        if(nativeAssetsAd != null && customModel != null) {
            View iconView = getNativeAd().getRenderer().getViewByType(rootView,
                    AdClientNativeAdBinder.ViewType.PRIVACY_ICON_VIEW);
            if (iconView != null) {
                // The privacy flag is set from whether the assets include an AdChoice, and this
                // happens only when the layout has a privacy icon view; that view is then
                // registered for AdChoice clicks.
                boolean hasAdChoice = customModel.getAdChoice() != null;
                setSupportNetworkHasPrivacyIcon(hasAdChoice);
                nativeAssetsAd.registerAdChoiceViewForClick(iconView);
            }
            List<View> clickableViews = getNativeAd().getRenderer().getClickableViews(rootView);
            // Click registration happens only when the renderer returns at least one clickable
            // view.
            if (clickableViews != null && !clickableViews.isEmpty()) {
                nativeAssetsAd.registerViewsForClick(getNativeAd().getRenderer().getClickableViews(rootView));
            }
            // The whole root view is registered for impression tracking.
            nativeAssetsAd.registerViewForImpression(rootView);
        }
    }

    @Override
    protected synchronized void renderView(View rootView) throws Exception {
        // Throws instead of rendering when the ad was never loaded or has been destroyed.
        if(nativeAssetsAd == null || customModel == null) {
            throw new Exception("[AVOCARROT] Network response destroyed");
        }
        View view = getNativeAd().getRenderer().getViewByType(rootView,
                AdClientNativeAdBinder.ViewType.ICON_VIEW);
        // Icon and privacy views of the AdClientIconView type are prepared for network content,
        // and a media view is reset only when it reports that it needs one.
        if (view != null && view instanceof AdClientIconView) {
            ((AdClientIconView) view).prepareForSupportNetwork();
        }
        view = getNativeAd().getRenderer().getViewByType(rootView,
                AdClientNativeAdBinder.ViewType.PRIVACY_ICON_VIEW);
        if (view != null && view instanceof AdClientIconView) {
            ((AdClientIconView) view).prepareForSupportNetwork();
        }
        view = getNativeAd().getRenderer().getViewByType(rootView,
                AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
        if (view != null && view instanceof AdClientMediaView) {
            AdClientMediaView mediaView = (AdClientMediaView) view;
            if (mediaView.needsReset()) {
                mediaView.reset();
            }
        }
    }

    @Override
    protected void unregisterViews() {
        if(nativeAssetsAd != null) {
            nativeAssetsAd.unregisterViews();
        }
    }
}
