/*
 * Adapts a Flurry native ad to the SDK's abstract native-ad adapter. load() sets up the shared
 * Flurry session, creates a FlurryAdNative for the ad space with test ads enabled in SDK test
 * mode, and fetches it. Its listener copies the image, text and rating assets on fetch and
 * forwards failure, click and impression events to abstractNativeAdListener. renderView() clears
 * any third-party views left in the holder views so the SDK views show the copied assets, and
 * registerView() hands the whole ad view to Flurry for tracking. destroy() destroys the ad and
 * ends any active Flurry session.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.content.Context;
import android.view.View;

import com.nordenor.android.sdk.networks.adapters.FlurrySessionHolder;
import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.nativeads.view.AdClientIconView;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.flurry.android.ads.FlurryAdTargeting;

public class FlurryNativeAdAdapter extends AbstractNativeAdAdapter {

    /**
     * Only passed to FlurrySessionHolder.init.
     */
    private String apiKey;
    private String adSpaceName;
    /**
     * Null before load() and after destroy(); registerView and unregisterViews check it before
     * use.
     */
    private FlurryAdNative flurryAdNative = null;

    public FlurryNativeAdAdapter(Context context, AdClientNativeAd nativeAd, String apiKey, String adSpaceName) throws Exception {
        super(AdNetworkType.FLURRY, context, nativeAd);
        this.apiKey = apiKey;
        this.adSpaceName = adSpaceName;
    }

    private void fillNativeAd(FlurryAdNative nativeAd) {
        addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(nativeAd.getAsset("secImage").getValue(), 0, 0));
        addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(nativeAd.getAsset("secHqImage").getValue(), 0, 0));
        addTextAsset(AssetType.TITLE_TEXT, nativeAd.getAsset("headline").getValue());
        addTextAsset(AssetType.DESCRIPTION_TEXT, nativeAd.getAsset("summary").getValue());

        // The rating is optional: it is added only when the value parses and is above zero, for
        // example "4/5" gives 5.0 * 0.8 = 4.0 and the text "4.0".
        if (nativeAd.getAsset("appRating") != null) {
            Double rating = getStarRatingValue(nativeAd.getAsset("appRating").getValue());
            if (rating != null && rating > 0) {
                addTextAsset(AssetType.RATING, rating.toString());
            }
        }

        addTextAsset(AssetType.CALL_TO_ACTION_TEXT, nativeAd.getAsset("callToAction").getValue());

        // Flurry's branding logo is used as the privacy icon image, and renderView marks the
        // privacy icon as supplied by the network.
        addImageAsset(AssetType.PRIVACY_ICON_IMAGE, new ImageAsset(nativeAd.getAsset("secHqBrandingLogo").getValue(), 0, 0));
    }

    // Converts a "rating/max" value to a rating on a five-star scale.
    private Double getStarRatingValue(String value) {
        // A null value, or one that does not split on "/" into exactly two parts, gives null; so
        // does a part that is not an integer, such as "4.5/5", through the NumberFormatException.
        // For example "3/4" gives 5.0 * 0.75 = 3.75.
        if (value != null) {
            String[] array = value.split("/");
            if (array.length == 2) {
                try {
                    // The double cast avoids integer division, which would turn "4/5" into 0. A
                    // zero denominator gives Infinity or NaN instead of throwing; Infinity passes
                    // the check above, NaN does not.
                    return (5.0 * ((double) Integer.valueOf(array[0]) / Integer.valueOf(array[1])));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return null;
    }

    @Override
    public void resume() {
        AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: resume ");
        // A session is started again on resume only if the holder's flag says one was started.
        if (FlurrySessionHolder.sessionStarted.get()) {
            FlurryAgent.onStartSession(getContext());
        }
    }

    @Override
    protected void pause() {
    }

    @Override
    public void destroy() {
        AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: destroyController ");
        if (flurryAdNative != null) {
            flurryAdNative.destroy();
            flurryAdNative = null;
        }
        // The Flurry session is ended whenever one is active, checked through FlurryAgent rather
        // than by this adapter.
        if (FlurryAgent.isSessionActive()) {
            FlurryAgent.onEndSession(getContext());
        }
    }

    @Override
    protected boolean isHasOwnMediaViewLogic() {
        // The SDK views show the copied image assets; renderView removes any third-party media
        // view so they are visible.
        return false;
    }

    @Override
    protected void load() throws Exception {

        // The session is set up before the FlurryAdNative is created.
        FlurrySessionHolder.init(getContext(), null, null, apiKey, adSpaceName);

        FlurryAdNativeListener adNativeListener = new FlurryAdNativeListener() {
            @Override
            public void onFetched(FlurryAdNative adNative) {
                AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: onFetched");
                fillNativeAd(adNative);
                abstractNativeAdListener.onReceivedAd(getNativeAd(), true);
            }

            @Override
            public void onAppExit(FlurryAdNative adNative) {
                AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: onAppExit");
            }

            @Override
            public void onShowFullscreen(FlurryAdNative adNative) {
                AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: onShowFullscreen");
            }

            @Override
            public void onCollapsed(FlurryAdNative adNative) {
                AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: onCollapsed");
            }

            @Override
            public void onError(FlurryAdNative adNative, FlurryAdErrorType error, int errorCode) {
                AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: onError");
                abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), "[FLURRY] [NATIVE]: Error type: " + error + " Code: " + errorCode);
            }

            @Override
            public void onClicked(FlurryAdNative adNative) {
                AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: onClicked");
                abstractNativeAdListener.onClickedAd(getNativeAd());
            }

            @Override
            public void onExpanded(FlurryAdNative adNative) {
                AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: onExpanded");
            }

            @Override
            public void onCloseFullscreen(FlurryAdNative adNative) {
                AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: onCloseFullscreen");
            }

            @Override
            public void onImpressionLogged(FlurryAdNative adNative) {
                AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: onImpressionLogged");
                setShowedMinimalTimeFromSupportNetwork(true);
                setImpressionsSentBySupportNetwork(true);
                abstractNativeAdListener.onImpression(getNativeAd());
            }
        };

        // Targeting and the listener are set before fetchAd so the request uses them and its
        // callbacks reach the listener.
        flurryAdNative = new FlurryAdNative(getContext(), adSpaceName);

        FlurryAdTargeting adTargeting = new FlurryAdTargeting();

        adTargeting.setEnableTestAds(AbstractAdClientView.isTestMode());
        flurryAdNative.setTargeting(adTargeting);

        flurryAdNative.setListener(adNativeListener);

        flurryAdNative.fetchAd();
    }

    @Override
    protected boolean loadInUiThread() {
        return true;
    }

    @Override
    protected void registerView(View view) {
        if (flurryAdNative != null) {
            // The whole ad view is tracked; no separate list of clickable views is given.
            flurryAdNative.setTrackingView(view);
        }
    }

    @Override
    protected void renderView(View view) throws Exception {
        // Holders may still contain third-party views from an earlier render of the same layout,
        // such as the Facebook views above; removing them lets the SDK views show Flurry's assets.
        View iconView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.ICON_VIEW);
        if (iconView != null && iconView instanceof AdClientIconView) {
            ((AdClientIconView) iconView).removeThirdPartyIconView();
        }

        iconView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.PRIVACY_ICON_VIEW);
        if (iconView != null && iconView instanceof AdClientIconView) {
            ((AdClientIconView) iconView).removeThirdPartyIconView();
        }

        View mediaView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
        if (mediaView != null && mediaView instanceof AdClientMediaView) {
            AdClientMediaView adClientMediaView = (AdClientMediaView) mediaView;

            if (adClientMediaView.hasThirdPartyMediaView()) {
                adClientMediaView.removeThirdPartyMediaView();
            }
        }
        // Marks the privacy icon as supplied by the network, matching the PRIVACY_ICON_IMAGE added
        // in fillNativeAd.
        setSupportNetworkHasPrivacyIcon(true);
    }

    @Override
    protected void unregisterViews() {
        if (flurryAdNative != null) {
            // Undoes setTrackingView from registerView.
            flurryAdNative.removeTrackingView();
        }
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        // The minimal display time is reported through onImpressionLogged, which sets it on the
        // network's behalf.
        return true;
    }
}
