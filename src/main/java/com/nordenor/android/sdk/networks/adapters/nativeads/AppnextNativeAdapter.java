/*
 * Connects the Appnext native ad SDK to the AdClient native ad flow. load() initialises the SDK,
 * creates a NativeAd with a listener and sends a request that may carry one targeting category.
 * The listener turns the loaded ad into icon, image, text and optional video assets, and forwards
 * impression, click, load and error events to abstractNativeAdListener. renderView wraps the ad
 * layout in a NativeAdView and matches the network's privacy icon to the renderer's privacy view.
 * registerView passes that NativeAdView to the ad, and only renderView sets it, so it depends on
 * renderView having run first; destroy drops both objects.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.nordenor.android.sdk.managers.PermissionManager;
import com.nordenor.android.sdk.networks.adapters.NetworkSdkInitializer;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdRenderer;
import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.nativeads.asset.VideoAsset;
import com.nordenor.android.sdk.nativeads.view.AdClientIconView;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.type.TargetingParams;
import com.nordenor.android.sdk.util.AdClientLog;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.appnext.nativeads.PrivacyIcon;

import java.util.ArrayList;
import java.util.List;

public class AppnextNativeAdapter extends AbstractNativeAdAdapter{

    /**
     * Appnext placement id from the constructor, used only when load() builds the NativeAd.
     */
    private String placementId;
    /**
     * Wrapper view created by renderView and handed to the ad in registerView; cleared in destroy.
     */
    private NativeAdView nativeAdView;
    /**
     * Ad object created in load(); null before loading and after destroy.
     */
    private NativeAd nativeAd;

    public AppnextNativeAdapter(Context context, AdClientNativeAd adClientNativeAd, String placementId) throws Exception {
        super(AdNetworkType.APPNEXT, context, adClientNativeAd);
        this.placementId = placementId;
    }

    /**
     * Depth-first search through the view tree, visiting children in index order and recursing
     * into each ViewGroup before moving to the next sibling. It returns the first PrivacyIcon
     * found, or null when the tree holds none.
     */
    private PrivacyIcon findPrivacyIconView(ViewGroup view) {
        View result;
        for (int i = 0; i < view.getChildCount(); i++) {
            result = view.getChildAt(i);
            if (result instanceof ViewGroup) {
                result = findPrivacyIconView((ViewGroup) result);
                if (result != null) {
                    return (PrivacyIcon) result;
                }
            } else if (result instanceof PrivacyIcon) {
                return (PrivacyIcon) result;
            }
        }
        return null;
    }

    /**
     * Picks one category for the request: null when there are no targeting params, no category
     * collection or an empty one. Otherwise it copies the collection into a list and returns its
     * first element in iteration order; for example ["games", "news"] gives "games".
     */
    private String getCategory(TargetingParams targetingParams) {
        if (targetingParams == null || targetingParams.getCategories() == null
                || targetingParams.getCategories().size() <= 0) {
            return null;
        } else {
            ArrayList<String> category = new ArrayList<>(targetingParams.getCategories());
            return category.get(0);
        }
    }

    @Override
    public void destroy() {
        // Clears the view reference first, then destroys and nulls the ad, so a second destroy
        // call skips the SDK call.
        nativeAdView = null;
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public boolean isHasOwnMediaViewLogic() {
        return false;
    }

    @Override
    protected void load() throws Exception {
        // The SDK is initialised before the NativeAd is created and the request is sent.
        NetworkSdkInitializer.initSDK(getContext());
        NativeAdListener customAppnextNativeAdListener = new NativeAdListener() {
            @Override
            public void adImpression(NativeAd nativeAd) {
                AdClientLog.d("AdClientSDK", "[APPNEXT] [NATIVE]: adImpression");
                // Marks both the minimum display time and the impression as reported by the
                // network before telling the listener the ad was shown.
                setShowedMinimalTimeFromSupportNetwork(true);
                setImpressionsSentBySupportNetwork(true);
                abstractNativeAdListener.onShowedAd(getNativeAd());
            }

            @Override
            public void onAdClicked(NativeAd nativeAd) {
                AdClientLog.d("AdClientSDK", "[APPNEXT] [NATIVE]: onAdClicked");
                abstractNativeAdListener.onClickedAd(getNativeAd());
            }

            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                AdClientLog.d("AdClientSDK", "[APPNEXT] [NATIVE]: onAdLoaded");

                // The image assets carry width and height 0 because only the URLs are read here.
                AppnextNativeAdapter.this.addImageAsset(AssetType.ICON_IMAGE,
                        new ImageAsset(nativeAd.getIconURL(), 0, 0));
                AppnextNativeAdapter.this.addImageAsset(AssetType.MAIN_IMAGE,
                        new ImageAsset(nativeAd.getWideImageURL(), 0, 0));
                AppnextNativeAdapter.this.addTextAsset(AssetType.TITLE_TEXT,
                        nativeAd.getAdTitle());
                // The ad's categories string is shown as the subtitle text.
                AppnextNativeAdapter.this.addTextAsset(AssetType.SUBTITLE_TEXT,
                        nativeAd.getCategories());
                AppnextNativeAdapter.this.addTextAsset(AssetType.DESCRIPTION_TEXT,
                        nativeAd.getAdDescription());
                AppnextNativeAdapter.this.addTextAsset(AssetType.RATING,
                        nativeAd.getStoreRating());
                AppnextNativeAdapter.this.addTextAsset(AssetType.CALL_TO_ACTION_TEXT,
                        nativeAd.getCTAText());
                // A video asset is added only for a non-null URL that is not blank after trimming;
                // for example "  " adds nothing.
                if (nativeAd.getVideoUrl() != null && !nativeAd.getVideoUrl().trim().isEmpty()) {
                    AppnextNativeAdapter.this.addVideoAsset(new VideoAsset(nativeAd.getVideoUrl(), 0, 0));
                }

                // Reported only after every asset has been added, so the listener sees a complete
                // set.
                abstractNativeAdListener.onReceivedAd(getNativeAd(), true);

            }

            @Override
            public void onError(NativeAd nativeAd, AppnextError appnextError) {
                // Failures are logged with the error message and reported without a reason.
                AdClientLog.d("AdClientSDK", "[APPNEXT] [NATIVE]: onError :  " + appnextError + ", ErrorMessage: " + appnextError.getErrorMessage());
                abstractNativeAdListener.onFailedToReceiveAd(getNativeAd());
            }
        };
        nativeAd = new NativeAd(getContext(), placementId);
        nativeAd.setPrivacyPolicyColor(1);
        nativeAd.setPrivacyPolicyPosition(1);
        nativeAd.setAdListener(customAppnextNativeAdListener);

        NativeAdRequest request = new NativeAdRequest();

        // Targeting data is sent only when PermissionManager allows it and a param parser exists;
        // getCategory can still return null, which is then passed to setCategories.
        if (PermissionManager.canUseTargetingData(getContext()) && getNativeAd() != null && getNativeAd().getParamParser() != null) {
            request.setCategories(getCategory(getNativeAd().getParamParser().getTargetingParams()));
        }
        // Caching policy and creative type are both set to ALL, and video requests ask for long,
        // high-quality videos.
        request.setCachingPolicy(NativeAdRequest.CachingPolicy.ALL);
        request.setCreativeType(NativeAdRequest.CreativeType.ALL);
        request.setVideoLength(NativeAdRequest.VideoLength.LONG);
        request.setVideoQuality(NativeAdRequest.VideoQuality.HIGH);

         nativeAd.loadAd(request);
    }

    @Override
    protected boolean loadInUiThread() {
        return true;
    }

    @Override
    protected void pause() {
    }

    @Override
    protected void registerView(View view) {
        // Does nothing before load() or after destroy. Clickable views are registered only when a
        // renderer exists and returns at least one view.
        if (nativeAd != null) {
            if (getNativeAd() != null) {
                AdClientNativeAdRenderer renderer = getNativeAd().getRenderer();
                if (renderer != null) {
                    List<View> clickableViews = renderer.getClickableViews(view);
                    if (clickableViews != null && clickableViews.size() > 0) {
                        nativeAd.registerClickableViews(clickableViews);
                    }
                }
            }
            //passing the view back to the ad for registering it.
            nativeAd.setNativeAdView(nativeAdView);
        }
    }

    @Override
    protected synchronized void renderView(View view) throws Exception {
        // Builds a fresh NativeAdView on each call, and the last one built is the one registerView
        // hands over. insertAdNetworkAdView places it into the ad layout so the network treats
        // that layout as its ad view.
        nativeAdView = new NativeAdView(view.getContext());
        //use insertAdNetworkAdView for use it as a native ad view
        AdClientNativeAdRenderer.insertAdNetworkAdView(view, nativeAdView, true);
        // Icon and privacy views of the AdClientIconView type are prepared for network-supplied
        // content; any other view type is left as it is.
        View viewByType = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.ICON_VIEW);
        if (viewByType instanceof AdClientIconView) {
            AdClientIconView iconView = (AdClientIconView) viewByType;
            iconView.prepareForSupportNetwork();
        }
        View privacyViewByType = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.PRIVACY_ICON_VIEW);
        if (privacyViewByType instanceof AdClientIconView) {
            AdClientIconView privacyIconView = (AdClientIconView) privacyViewByType;
            privacyIconView.prepareForSupportNetwork();
        }
        viewByType = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
        if (viewByType instanceof AdClientMediaView) {
            AdClientMediaView mediaView = (AdClientMediaView) viewByType;
            // A media view is reset only when it reports that it needs a reset.
            if (mediaView.needsReset()) {
                mediaView.reset();
            }
        }

        // Match the network's privacy icon to the layout of the renderer's privacy icon view
        PrivacyIcon priv = findPrivacyIconView(nativeAdView);
        if (priv != null) {
            // The network's privacy icon gets a transparent background and, when both views have
            // layout params, copies the renderer privacy view's width, height and padding.
            priv.setBackgroundColor(Color.TRANSPARENT);
            if (privacyViewByType != null) {
                ViewGroup.LayoutParams viewGroupLP = privacyViewByType.getLayoutParams();
                if (viewGroupLP != null && priv.getLayoutParams() != null) {
                    priv.getLayoutParams().width = viewGroupLP.width;
                    priv.getLayoutParams().height = viewGroupLP.height;
                    priv.setPadding(privacyViewByType.getPaddingLeft(), privacyViewByType.getPaddingTop(), privacyViewByType.getPaddingRight(), privacyViewByType.getPaddingBottom());
                }
            }
        }
        // The privacy-icon flag is set whether or not a PrivacyIcon was found in the tree.
        setSupportNetworkHasPrivacyIcon(true);
    }

    @Override
    protected void resume() {
    }

    @Override
    protected void unregisterViews() {
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        return true;
    }
}
