/*
 * Adapts a MoPub native ad to the SDK's native ad abstraction. load asks the MoPub SDK to
 * initialize, and if it is ready builds a MoPubNative with a listener, request parameters and a
 * renderer that only accepts static ads; onNativeLoad then copies the static ad's fields into the
 * adapter's assets and reports the load. renderView, which needs a loaded ad, prepares the icon
 * and media views, installs MoPub's event listener, routes clicks on the ad view to NativeAd's
 * non-public handleClick through reflection, and wires the privacy icon. Impressions are recorded
 * the same reflective way, guarded by isSendingImpression and the sent flag, which onImpression
 * sets. destroy releases both MoPub objects, after which rendering throws and impression calls
 * return at once.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nordenor.android.sdk.managers.PermissionManager;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.view.AdClientIconView;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;
import com.nordenor.android.sdk.networks.adapters.MoPubSdkInitializer;
import com.nordenor.android.sdk.networks.adapters.targeting.KeywordsHelper;
import com.nordenor.android.sdk.type.TargetingParams;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.util.AdClientLog;
import com.mopub.common.UrlAction;
import com.mopub.common.UrlHandler;
import com.mopub.common.util.Drawables;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeClickHandler;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.StaticNativeAd;

import java.lang.reflect.Method;
import java.util.EnumSet;

public class MoPubNativeAdapter extends AbstractNativeAdAdapter {

    /**
     * MoPub ad unit, passed both to the SDK initializer and to the MoPubNative request.
     */
    private String adUnitId;
    /**
     * Loaded MoPub ad, set in onNativeLoad and cleared by destroy. While it is null, renderView
     * throws and the click and impression paths return early.
     */
    private NativeAd mopubNativeAd;
    private MoPubAdRenderer moPubAdRenderer;
    /**
     * True from the start of a reflective impression until MoPub reports it through onImpression,
     * or until the reflective call fails, so overlapping calls do not record twice.
     */
    private boolean isSendingImpression = false;
    private MoPubNative moPubNative;

    public MoPubNativeAdapter(Context context, AdClientNativeAd adClientNativeAd, String adUnitId) throws Exception {
        super(AdNetworkType.MO_PUB, context, adClientNativeAd);
        this.adUnitId = adUnitId;
    }

    /**
     * Copies the static ad into the adapter's assets; images get width and height 0 because only
     * URLs are read. A star rating of 4.5 becomes the text "4.5", and a missing rating adds a null
     * RATING text.
     */
    private void fillStaticNativeAd(StaticNativeAd staticNativeAd) {
        addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(staticNativeAd.getIconImageUrl(), 0, 0));
        addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(staticNativeAd.getMainImageUrl(), 0, 0));
        addTextAsset(AssetType.TITLE_TEXT, staticNativeAd.getTitle());
        addTextAsset(AssetType.DESCRIPTION_TEXT, staticNativeAd.getText());
        addTextAsset(AssetType.CALL_TO_ACTION_TEXT, staticNativeAd.getCallToAction());
        addTextAsset(AssetType.RATING, staticNativeAd.getStarRating() != null?String.valueOf(staticNativeAd.getStarRating()):null);

        // The privacy icon carries both the image URL from the ad and a drawable created from the
        // MoPub library's Drawables.
        ImageAsset imageAsset = new ImageAsset(
                staticNativeAd.getPrivacyInformationIconImageUrl(), 0, 0);
        final Drawable drawable = Drawables.NATIVE_PRIVACY_INFORMATION_ICON.createDrawable(getContext());
        imageAsset.setDrawable(drawable);
        addImageAsset(AssetType.PRIVACY_ICON_IMAGE, imageAsset);
    }

    @Override
    public void destroy() {
        if(moPubNative!=null){
            moPubNative.destroy();
            moPubNative = null;
        }
        if(mopubNativeAd!=null){
            mopubNativeAd.destroy();
            mopubNativeAd = null;
        }
        moPubAdRenderer = null;
    }

    @Override
    public boolean isHasOwnMediaViewLogic() {
        return false;
    }

    @Override
    protected void load() throws Exception {
        // Initialization is requested and then checked right away; if it has not completed by
        // then, this load fails at once with a message instead of waiting.
        MoPubSdkInitializer.initializeSdk(getContext(), adUnitId);

        if (MoPubSdkInitializer.isInitializationCompleted()) {
            MoPubNative.MoPubNativeNetworkListener nativeListener = new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeFail(NativeErrorCode nativeErrorCode) {
                    // A null error code is logged as an empty string and reported as a null
                    // reason.
                    AdClientLog.d("AdClientSDK", "[MO_PUB] [NATIVE] onNativeFail: " + (nativeErrorCode != null ? nativeErrorCode.toString() : ""));
                    abstractNativeAdListener.onFailedToLoad(getNativeAd(), nativeErrorCode != null ? nativeErrorCode.toString() : null);
                }

                @Override
                public void onNativeLoad(NativeAd nativeAd) {
                    AdClientLog.d("AdClientSDK", "[MO_PUB] [NATIVE] onNativeLoad");
                    mopubNativeAd = nativeAd;
                    // Assets are filled and onLoaded is called only for a StaticNativeAd; any
                    // other base ad type leaves the listener without a loaded or failed call.
                    if (mopubNativeAd.getBaseNativeAd() instanceof StaticNativeAd) {
                        StaticNativeAd staticNativeAd = (StaticNativeAd) mopubNativeAd.getBaseNativeAd();
                        if (staticNativeAd == null) {
                            abstractNativeAdListener.onFailedToLoad(getNativeAd(), "Error of loading MoPub native ad");
                        } else {
                            fillStaticNativeAd(staticNativeAd);
                            abstractNativeAdListener.onLoaded(getNativeAd(), true);
                        }
                    }
                }
            };
            moPubNative = new MoPubNative(getContext(), adUnitId, nativeListener);

            // Asks MoPub for the six assets that fillStaticNativeAd reads; the privacy icon is
            // read there as well but is not in this set.
            EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                    RequestParameters.NativeAdAsset.TEXT, RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                    RequestParameters.NativeAdAsset.MAIN_IMAGE, RequestParameters.NativeAdAsset.ICON_IMAGE,
                    RequestParameters.NativeAdAsset.STAR_RATING);
            RequestParameters.Builder builder = new RequestParameters.Builder();
            // Location and keywords are added only when targeting is permitted and targeting
            // parameters exist. Location is skipped when null, while keywords are always set from
            // those parameters.
            if(PermissionManager.isTargetingAllowed(getContext())) {
                TargetingParams targetingParams = getNativeAd().getParamParser().getTargetingParams();
                if(targetingParams!=null) {
                    if (targetingParams.getLocation() != null) {
                        builder.location(targetingParams.getLocation());
                    }
                    builder.keywords(KeywordsHelper.getKeywords(targetingParams));
                }
            }
            builder.desiredAssets(desiredAssets);
            // A renderer that draws nothing: createAdView returns null and renderAdView is empty,
            // since views are filled through the SDK's own renderer in renderView. supports
            // accepts only StaticNativeAd instances, matching what onNativeLoad handles.
            moPubAdRenderer = new MoPubAdRenderer() {

                @Override
                public View createAdView(Context context, ViewGroup parent) {
                    return null;
                }

                @Override
                public void renderAdView(View view, BaseNativeAd ad) {
                }

                @Override
                public boolean supports(BaseNativeAd ad) {
                    return ad != null && ad instanceof StaticNativeAd;
                }
            };
            moPubNative.registerAdRenderer(moPubAdRenderer);
            moPubNative.makeRequest(builder.build());
        } else {
            abstractNativeAdListener.onFailedToLoad(getNativeAd(), "[MoPub] Initialization not completed ");
        }
    }

    @Override
    protected boolean loadInUiThread() {
        return true;
    }

    @Override
    protected void pause() {

    }

    @Override
    protected void registerView(View customView) {

    }

    @Override
    protected synchronized void renderView(final View customView) throws Exception {
        // Icon, privacy icon and media views are prepared before the null check below, so they are
        // loaded or refreshed even when the response was destroyed.
        View iconView = getNativeAd().getRenderer().getViewByType(customView, AdClientNativeAdBinder.ViewType.ICON_VIEW);

        if(iconView!=null){
            if(iconView instanceof AdClientIconView){
                ((AdClientIconView)iconView).loadIcon();
            }
        }

        View privacyIconView = getNativeAd().getRenderer().getViewByType(customView, AdClientNativeAdBinder.ViewType.PRIVACY_ICON_VIEW);

        if(privacyIconView!=null){
            if(privacyIconView instanceof AdClientIconView){
                ((AdClientIconView)privacyIconView).loadIcon();
            }
        }

        View mediaView = getNativeAd().getRenderer().getViewByType(customView, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
        if(mediaView!=null&&mediaView instanceof AdClientMediaView){
            if(((AdClientMediaView)mediaView).needsRefresh()){
                ((AdClientMediaView)mediaView).refresh();
            }
        }

        // destroy nulls mopubNativeAd; rendering then fails with an exception rather than binding
        // listeners to no ad.
        if (mopubNativeAd == null) {
            throw new Exception("[MO_PUB] Network response destroyed");
        }

        NativeAd.MoPubNativeEventListener eventListener = new NativeAd.MoPubNativeEventListener() {

            @Override
            public void onImpression(View view) {
                AdClientLog.d("AdClientSDK", "[MO_PUB] [NATIVE] onBannerImpression");
                setImpressionsSentBySupportNetwork(true);
                abstractNativeAdListener.onImpression(getNativeAd());
                isSendingImpression = false;
            }

            @Override
            public void onClick(View view) {
                AdClientLog.d("AdClientSDK", "[MO_PUB] [NATIVE] onClick");
                StaticNativeAd baseNativeAd = (StaticNativeAd) mopubNativeAd.getBaseNativeAd();
                String url = baseNativeAd.getClickDestinationUrl();
                if (!TextUtils.isEmpty(url)) {
                    NativeClickHandler nativeClickHandler = new NativeClickHandler(view.getContext());
                    nativeClickHandler.openClickDestinationUrl(url, view);
                    abstractNativeAdListener.onClicked(getNativeAd());
                }
            }
        };
        mopubNativeAd.setMoPubNativeEventListener(eventListener);
        getNativeAd().getRenderer().setOnClickListener(customView, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A destroy after rendering makes the click a no-op.
                if (mopubNativeAd == null) {
                    return;
                }
                // handleClick is not public in NativeAd, so it is called through reflection
                try {
                    // Passes customView, not the clicked view v, so MoPub handles the click for
                    // the whole ad view. Any reflection failure is logged and the click is
                    // dropped.
                    Method handleClick = mopubNativeAd.getClass().getDeclaredMethod("handleClick", View.class);
                    handleClick.setAccessible(true);
                    handleClick.invoke(mopubNativeAd, new Object[]{customView});
                    handleClick.setAccessible(false);
                } catch (Exception e) {
                    AdClientLog.e("AdClientSDK", "Error retrieving MoPub native clickTrackers: " + e.getMessage(), e);
                }
            }
        });

        StaticNativeAd baseNativeAd = (StaticNativeAd) mopubNativeAd.getBaseNativeAd();

        final String clickUrl = baseNativeAd.getPrivacyInformationIconClickThroughUrl();
        // The privacy listener is attached, and the network marked as owning the privacy icon,
        // only when the view exists and the ad has a click-through URL.
        if(privacyIconView!=null&&!TextUtils.isEmpty(clickUrl)) {
            privacyIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler resolves the URL with the listed actions, such as opening a
                    // browser or following a deep link with fallback.
                    final UrlHandler urlHandler = new UrlHandler.Builder()
                            .withSupportedUrlActions(
                                    UrlAction.IGNORE_ABOUT_SCHEME,
                                    UrlAction.OPEN_NATIVE_BROWSER,
                                    UrlAction.OPEN_IN_APP_BROWSER,
                                    UrlAction.HANDLE_SHARE_TWEET,
                                    UrlAction.FOLLOW_DEEP_LINK_WITH_FALLBACK,
                                    UrlAction.FOLLOW_DEEP_LINK)
                            .build();
                    urlHandler.handleUrl(customView.getContext(), clickUrl);
                }
            });
            setSupportNetworkHasPrivacyIcon(true);
        }
    }

    @Override
    protected void resume() {

    }

    @Override
    public synchronized void sendImpressionsFromSupportNetwork(View customView) {
        // Returns early with no ad, while a recording is in flight, or after MoPub already
        // reported the impression. Example: a first call sets isSendingImpression; a second call
        // before onImpression returns; after onImpression every later call returns because the
        // impression is marked sent.
        if(mopubNativeAd==null||isSendingImpression||isImpressionsSentBySupportNetwork()){
            return;
        }
        isSendingImpression=true;

        // recordImpression is not public in NativeAd, so it is called through reflection
        try {
            Method recordImpression = mopubNativeAd.getClass().getDeclaredMethod("recordImpression", View.class);
            recordImpression.setAccessible(true);
            recordImpression.invoke(mopubNativeAd, new Object[]{customView});
            recordImpression.setAccessible(false);
        } catch (Exception e) {
            AdClientLog.e("AdClientSDK", "Error retrieving MoPub native clickTrackers: " + e.getMessage(), e);
            // Clearing the flag on failure lets a later call try again.
            isSendingImpression = false;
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
