/*
 * Bridges a Pubnative native-ad request into the SDK's native ad. load() applies custom params,
 * creates the helper and starts a PNRequest. On success its listener hands the returned model to
 * fillNative, which copies it into text and image assets, and then reports the ad received. On
 * failure it reports the error message and stops tracking. registerView later hooks impression and
 * click callbacks onto the model, starts tracking on the root view and wires the privacy icon. The
 * shared pubnativeHelper ties these steps together: it is null before load and after destroy, and
 * it holds no model until a load succeeds.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.nativeads.view.AdClientIconView;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;
import com.nordenor.android.sdk.networks.adapters.common.AdapterUtils;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.util.AdClientLog;

import net.pubnative.sdk.core.adapter.request.PubnativeHelper;
import net.pubnative.sdk.core.request.PNAdModel;
import net.pubnative.sdk.core.request.PNRequest;

public class PubnativeAdapter extends AbstractNativeAdAdapter {

    /**
     * Set from the constructor's apiKey and adSpace and passed unchanged to PNRequest.start
     * together with placementName.
     */
    private String appToken;
    private String placementName;

    /**
     * Created in load, given its model in fillNative and set to null by destroy, so later callers
     * check it for null first.
     */
    private PubnativeHelper pubnativeHelper;

    public PubnativeAdapter(Context context, AdClientNativeAd nativeAd, String apiKey, String adSpace) throws Exception {
        super(AdNetworkType.PUBNATIVE_SDK, context, nativeAd);

        this.appToken = apiKey;
        this.placementName = adSpace;
    }

    @Override
    public void destroy() {
        if (pubnativeHelper != null) {
            if (pubnativeHelper.getAdModel() != null) {
                // Detaching the model's listener keeps any later impression or click callbacks
                // from reaching the SDK listener after teardown.
                pubnativeHelper.getAdModel().setListener(null);
            }
            pubnativeHelper = null;
        }
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        return false;
    }

    @Override
    public boolean isImpressionsSentBySupportNetwork() {
        // Returns true, matching registerView, where the model's impression callback reports
        // onShowedAd.
        return true;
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
    protected synchronized void renderView(View nativeAdView) throws Exception {
        View iconView = getNativeAd().getRenderer().getViewByType(nativeAdView, AdClientNativeAdBinder.ViewType.ICON_VIEW);
        if (iconView != null && iconView instanceof AdClientIconView){
            ((AdClientIconView) iconView).loadIcon();
        }

        View privacyIconView = getNativeAd().getRenderer().getViewByType(nativeAdView, AdClientNativeAdBinder.ViewType.PRIVACY_ICON_VIEW);
        if (privacyIconView != null && privacyIconView instanceof AdClientIconView){
            ((AdClientIconView)privacyIconView).loadIcon();
        }

        View mediaView = getNativeAd().getRenderer().getViewByType(nativeAdView, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
        if (mediaView != null && mediaView instanceof AdClientMediaView){
            // showContent is called only when content is pending, so a media view with nothing
            // queued is left as it is.
            if (((AdClientMediaView)mediaView).hasPendingContent()) {
                ((AdClientMediaView) mediaView).showContent();
            }
        }
    }

    @Override
    protected void load() throws Exception {
        // Custom params are applied before the request is started.
        AdapterUtils.setUpCustomParams(getContext(), getNativeAd().getParamParser().getCustomParams());

        PNRequest.Listener listener = new PNRequest.Listener(){
            @Override
            public void onPNRequestLoadFinish(PNRequest request, PNAdModel ad) {
                AdClientLog.d("AdClientSDK", "[PUBNATIVE_SDK]: onPNRequestLoadFinish");
                // Assets are filled before onReceivedAd, so they are in place when the listener is
                // notified.
                fillNative(ad);
                abstractNativeAdListener.onReceivedAd(getNativeAd(), true);
            }

            @Override
            public void onPNRequestLoadFail(PNRequest request, Exception error) {
                AdClientLog.d("AdClientSDK", "[PUBNATIVE_SDK]: onPNRequestLoadFail");
                abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), error.getMessage());
                // The helper may already be null here if destroy ran before the failure arrived.
                if (pubnativeHelper != null) {
                    pubnativeHelper.stopTracking();
                }
            }
        };
        // The helper exists before the request starts, because fillNative uses it without a null
        // check.
        pubnativeHelper = new PubnativeHelper();
        new PNRequest().start(getContext(), appToken, placementName, listener);
    }

    private void fillNative(PNAdModel ad) {
        // The model is stored first, and every later registerView and destroy call reaches it
        // through the helper. Both image assets are built with a 0 by 0 size.
        pubnativeHelper.setAdModel(ad);
        addTextAsset(AssetType.TITLE_TEXT, pubnativeHelper.getTitle());
        addTextAsset(AssetType.DESCRIPTION_TEXT, pubnativeHelper.getDescription());
        addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(pubnativeHelper.getIconUrl(), 0, 0));
        addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(pubnativeHelper.getBannerUrl(), 0, 0));
        addTextAsset(AssetType.CALL_TO_ACTION_TEXT, pubnativeHelper.getCallToAction());
        // The star rating is stored as text through String.valueOf.
        addTextAsset(AssetType.RATING, String.valueOf(pubnativeHelper.getStarRating()));
        addImageAsset(AssetType.PRIVACY_ICON_IMAGE, new ImageAsset(pubnativeHelper.getContentInfoImageUrl(), 0, 0));
    }

    @Override
    protected void unregisterViews() {
        if (pubnativeHelper != null) {
            pubnativeHelper.stopTracking();
        }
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
        // Without a loaded model nothing is registered: no listeners, no tracking and no
        // privacy-icon flag.
        if (pubnativeHelper != null && pubnativeHelper.getAdModel() != null){
            pubnativeHelper.getAdModel().setListener(new PNAdModel.Listener() {
                @Override
                public void onPNAdImpression(PNAdModel pnAdModel) {
                    AdClientLog.d("AdClientSDK", "[PUBNATIVE_SDK]: onPNAdImpression");
                    abstractNativeAdListener.onShowedAd(getNativeAd());
                }

                @Override
                public void onPNAdClick(PNAdModel pnAdModel) {
                    AdClientLog.d("AdClientSDK", "[PUBNATIVE_SDK]: onPNAdClick");
                    abstractNativeAdListener.onClickedAd(getNativeAd());
                }
            });

            // The cast requires the root view to be a ViewGroup; any other View throws
            // ClassCastException.
            pubnativeHelper.startTracking((ViewGroup) nativeAdView);

            // the privacy icon opens the ad's content info page
            View privacyIconView = getNativeAd().getRenderer().getViewByType(nativeAdView, AdClientNativeAdBinder.ViewType.PRIVACY_ICON_VIEW);
            if (privacyIconView != null) {
                privacyIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked at click time, because destroy may have cleared the helper after
                        // the listener was attached.
                        if (pubnativeHelper != null && nativeAdView != null) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pubnativeHelper.getContentInfoClickUrl()));
                            nativeAdView.getContext().startActivity(browserIntent);
                        }
                    }
                });
            }

            // Set only on the path where a model exists and tracking has started.
            setSupportNetworkHasPrivacyIcon(true);
        }
    }

}
