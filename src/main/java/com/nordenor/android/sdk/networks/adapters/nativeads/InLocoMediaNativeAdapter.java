/*
 * Adapts In Loco Media native ads to this SDK's native ad contract. load configures the network
 * SDK, requests one ad, copies the first successful response into icon, image and text assets, and
 * reports to abstractNativeAdListener. The stored response drives registerView's click handler and
 * sendImpressionsFromSupportNetwork; destroy drops it, after which clicks and impressions do
 * nothing. renderView hides the icon and privacy icon views and empties the media view, because
 * the assets come only as URLs and text.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.content.Context;
import android.view.View;

import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder.ViewType;
import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.nativeads.view.AdClientIconView;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;
import com.nordenor.android.sdk.networks.adapters.common.InLocoMediaParams;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.inlocomedia.android.ads.AdError;
import com.inlocomedia.android.ads.AdRequest;
import com.inlocomedia.android.ads.InLocoMedia;
import com.inlocomedia.android.ads.InLocoMediaOptions;
import com.inlocomedia.android.ads.nativeads.NativeAdManager;
import com.inlocomedia.android.ads.nativeads.NativeAdResponse;

public class InLocoMediaNativeAdapter extends AbstractNativeAdAdapter {
    /**
     * Set only when a non-null response arrives; read by the click and impression paths, and null
     * again after destroy.
     */
    private NativeAdResponse mNativeAdResponse;
    /**
     * Registered as a development device only when test mode is on.
     */
    private String testDevice = "3EAB3AE2419CA1A0C837FCC24ECC9E8";
    private String appId;
    private String adUnitId;
    /**
     * Lets only the first request callback report. It is set before reporting and is not reset
     * anywhere in this class.
     */
    private boolean isReceivedCallback = false;

    public InLocoMediaNativeAdapter(final Context context, final AdClientNativeAd adClientNativeAd, final String appId, final String adUnitId) throws Exception {
        super(AdNetworkType.IN_LOCO_MEDIA, context, adClientNativeAd);

        this.appId = appId;
        this.adUnitId = adUnitId;
    }

    /**
     * Sets up the SDK with the app id before each request.
     */
    private void initSDK() throws Exception {
        // The ads key and location tracking are written into the options before init. Location
        // tracking is also switched on again through the static call after init.
        InLocoMediaOptions options = InLocoMediaOptions.getInstance(getContext());
        options.setAdsKey(appId);
        options.setLocationTrackingEnabled(true);
        if (AbstractAdClientView.isTestMode()) {
            options.setLogEnabled(true);
            options.setDevelopmentDevices(new String[]{testDevice});
        }
        InLocoMedia.init(getContext(), options);
        InLocoMedia.setLocationTrackingEnabled(getContext(), true);
    }

    @Override
    public void destroy() {
        mNativeAdResponse = null;
    }

    @Override
    public boolean isHasOwnMediaViewLogic() {
        return false;
    }

    @Override
    protected void load() throws Exception {
        // Runs before every request, so the SDK is initialised with this adapter's appId before
        // its ad unit is requested.
        initSDK();
        AdRequest adRequest = new AdRequest();
        adRequest.setAdUnitId(adUnitId);

        // Copies the custom parameters from the native ad's parameter parser into this request.
        InLocoMediaParams.setUpCustomParams(getContext(), getNativeAd().getParamParser().getCustomParams(), adRequest);

        NativeAdManager.requestAd(getContext(), adRequest, new NativeAdManager.RequestListener() {
            @Override
            public void onAdError(AdError adError) {
                AdClientLog.d("AdClientSDK", "[IN_LOCO_MEDIA][NATIVE]: onAdError " + (adError == null ? "Failed to receive ad" : adError.toString()));
                // An error after a success, or a second error, is only logged. A null error is
                // reported as the generic "Failed to receive ad" message.
                if (!isReceivedCallback) {
                    isReceivedCallback = true;
                    abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(),adError == null ? "Failed to receive ad" : adError.toString());
                }
            }

            @Override
            public void onAdReceived(NativeAdResponse nativeAdResponse) {
                AdClientLog.d("AdClientSDK", "[IN_LOCO_MEDIA][NATIVE]: onAdReceived");

                if (isReceivedCallback) {
                    return;
                } else {
                    isReceivedCallback = true;
                }

                // If the response is null, the failure is still reported, but the flag is already
                // set, so any later callback is ignored.
                if (nativeAdResponse != null) {

                    // Width and height are 0 because the response supplies only image URLs.
                    addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(nativeAdResponse.getIconUrl(),0, 0));
                    addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(nativeAdResponse.getMainImageUrl(),0, 0));
                    addTextAsset(AssetType.TITLE_TEXT, nativeAdResponse.getTitle());
                    addTextAsset(AssetType.SUBTITLE_TEXT, nativeAdResponse.getHighlightText());
                    addTextAsset(AssetType.DESCRIPTION_TEXT, nativeAdResponse.getDescription());
                    // The numeric rating becomes text, so a rating of 4.5 is stored as "4.5".
                    addTextAsset(AssetType.RATING, String.valueOf(nativeAdResponse.getRating()));
                    addTextAsset(AssetType.CALL_TO_ACTION_TEXT, nativeAdResponse.getCallToAction());

                    // Stored before onReceivedAd so that a listener which immediately registers
                    // views and gets clicks finds the response.
                    InLocoMediaNativeAdapter.this.mNativeAdResponse = nativeAdResponse;

                    abstractNativeAdListener.onReceivedAd(getNativeAd(), true);
                } else {
                    abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(),"[IN_LOCO_MEDIA][NATIVE]: Failed to receive ad, empty response");
                }
            }
        });
    }

    @Override
    protected boolean loadInUiThread() {
        // Returning false lets load run off the UI thread.
        return false;
    }

    @Override
    protected void pause() {
    }

    @Override
    protected void registerView(View adView) {
        getNativeAd().getRenderer().setOnClickListener(adView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is reported only when a response is held and its performClick returns
                // true.
                if (InLocoMediaNativeAdapter.this.mNativeAdResponse != null && InLocoMediaNativeAdapter.this.mNativeAdResponse.performClick(v.getContext())) {
                    InLocoMediaNativeAdapter.this.abstractNativeAdListener.onClickedAd(getNativeAd());
                }
            }
        });
    }

    @Override
    protected void renderView(View adView) throws Exception {
        View view = getNativeAd().getRenderer().getViewByType(adView, ViewType.ICON_VIEW);
        if (view != null && view instanceof AdClientIconView) {
            ((AdClientIconView) view).hide();
        }

        view = getNativeAd().getRenderer().getViewByType(adView, ViewType.PRIVACY_ICON_VIEW);
        if (view != null && view instanceof AdClientIconView) {
            ((AdClientIconView) view).hide();
        }

        view = getNativeAd().getRenderer().getViewByType(adView, ViewType.MEDIA_VIEW);
        if (view != null && view instanceof AdClientMediaView) {
            AdClientMediaView adClientMediaView = (AdClientMediaView) view;
            if (adClientMediaView.hasContent()) {
                adClientMediaView.clearContent();
            }
        }

        // This network shows no privacy icon of its own.
        setSupportNetworkHasPrivacyIcon(false);
    }

    @Override
    protected void resume() {
    }

    @Override
    public synchronized void sendImpressionsFromSupportNetwork(View adView) {
        // The method is synchronized and checks the flag, so the impression is registered and
        // reported at most once per adapter.
        if (!isImpressionsSentBySupportNetwork() && this.mNativeAdResponse != null) {
            setImpressionsSentBySupportNetwork(true);
            this.mNativeAdResponse.registerImpression(adView.getContext());
            abstractNativeAdListener.onImpressionSent(getNativeAd());
        }
    }

    @Override
    protected void unregisterViews() {
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        return false;
    }
}
