/*
 * Adapts a Mintegral native ad to the SDK's native-ad pipeline. load builds a listener, makes sure
 * the Mintegral SDK is initialized, then preloads and loads one campaign through an
 * MtgNativeHandler. The first campaign becomes text and image assets and is kept in mCampaign.
 * registerView, renderView and unregisterViews all depend on nativeHandle and mCampaign from a
 * successful load. renderView also puts a video-capable media view into the AdClientMediaView when
 * the campaign has a video URL. destroy releases the handler, the media view and the campaign.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.NativeAdMediaControllerCallback;
import com.nordenor.android.sdk.nativeads.ThirdPartyMediaView;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.nativeads.view.AdClientIconView;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;
import com.nordenor.android.sdk.networks.adapters.MintegralSdkInitializer;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.util.AdClientLog;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.out.OnMTGMediaViewListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobvistaNativeAdapter extends AbstractNativeAdAdapter {

    private static final String TAG = "AdClientSDK";

    /**
     * Set by whichever load callback arrives first, error or success, so the base listener gets a
     * single received-or-failed report. Only ever set to true in this class.
     */
    private boolean isReceivedCallback = false;

    private NativeListener.NativeAdListener nativeAdListener;
    private MtgNativeHandler nativeHandle;

    private Campaign mCampaign;

    /**
     * Video view kept across renderView calls. It is created only when first needed and destroyed
     * in destroy().
     */
    private MobvistaMediaView mobvistaMediaView = null;
    private String applicationId;
    private String apiKey;
    private String adUnitId;

    public MobvistaNativeAdapter(final Context context, final AdClientNativeAd nativeAd, String applicationId, String apiKey, String adUnitId) throws Exception {
        super(AdNetworkType.MOBVISTA, context, nativeAd);
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.adUnitId = adUnitId;
    }

    /**
     * The campaign supplies only image URLs, so both image assets get a width and height of 0. The
     * rating is turned into text, so a rating of 4.5 becomes "4.5".
     */
    private void fillNativeAd(Campaign campaign) {
        addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(campaign.getIconUrl(), 0, 0));
        addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(campaign.getImageUrl(), 0, 0));
        addTextAsset(AssetType.TITLE_TEXT, campaign.getAppName());
        addTextAsset(AssetType.DESCRIPTION_TEXT, campaign.getAppDesc());
        addTextAsset(AssetType.RATING, String.valueOf(campaign.getRating()));
        addTextAsset(AssetType.CALL_TO_ACTION_TEXT, campaign.getAdCall());
    }

    @Override
    public void destroy() {
        nativeAdListener = null;
        if (nativeHandle != null) {
            nativeHandle.setAdListener(null);
            nativeHandle.release();
            nativeHandle = null;
        }
        if (mobvistaMediaView != null) {
            mobvistaMediaView.destroy();
            mobvistaMediaView = null;
        }
        mCampaign = null;
    }

    @Override
    public boolean isHasOwnMediaViewLogic() {
        // True because renderView builds and manages its own video media view.
        return true;
    }

    @Override
    protected void load() throws Exception {
        nativeAdListener = new NativeListener.NativeAdListener() {
            @Override
            public void onAdClick(final Campaign campaign) {
                AdClientLog.d(TAG, "[MOBVISTA] [NATIVE] onAdClick");
                abstractNativeAdListener.onClickedAd(getNativeAd());
            }

            @Override
            public void onAdFramesLoaded(final List<Frame> frames) {
                AdClientLog.d(TAG, "[MOBVISTA] [NATIVE] onAdFramesLoaded");
            }

            @Override
            public void onAdLoadError(final String message) {
                AdClientLog.d(TAG, "[MOBVISTA] [NATIVE] onAdLoadError message = " + message);
                // A later error after a load result, or a second error, is logged but not
                // forwarded.
                if (!isReceivedCallback) {
                    isReceivedCallback = true;
                    abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), message);
                }
            }

            @Override
            public void onAdLoaded(final List<Campaign> campaigns, final int i) {
                AdClientLog.d(TAG, "[MOBVISTA] [NATIVE]: onAdLoaded");

                // Ignores a duplicate or late success once an outcome has already been reported.
                if (isReceivedCallback) {
                    return;
                }

                isReceivedCallback = true;

                // A null or empty campaign list is reported as a failure with the text "No
                // campaign...".
                if (campaigns != null && campaigns.size() > 0) {

                    AdClientLog.d(TAG, "[MOBVISTA] [NATIVE] onAdLoaded : campaigns.size() = " + campaigns.size());
                    fillNativeAd(campaigns.get(0));
                    // Only the first campaign is used, which matches the single ad requested
                    // through ad_num.
                    mCampaign = campaigns.get(0);

                    abstractNativeAdListener.onReceivedAd(getNativeAd(), true);

                } else {

                    AdClientLog.d(TAG, "[MOBVISTA]  [NATIVE]onAdLoaded: No campaign...");

                    abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), "No campaign...");
                }
            }

            @Override
            public void onLoggingImpression(final int adsourceType) {
                AdClientLog.d(TAG, "[MOBVISTA] [NATIVE] onLoggingImpression: adsourceType = " + adsourceType);
                // The network counts the impression itself. Both flags are set before onShowedAd
                // so the base class does not time or send the impression again; see
                // waitForShowedMinimalTimeFromSupportNetwork.
                setShowedMinimalTimeFromSupportNetwork(true);
                setImpressionsSentBySupportNetwork(true);
                abstractNativeAdListener.onShowedAd(getNativeAd());
            }
        };

        MintegralSdkInitializer.initialize(getContext(), applicationId, apiKey);

        // The load does not wait for a pending initialization. If it is not complete now, the load
        // fails at once and the message includes the SDK's current status.
        if (!MintegralSdkInitializer.isInitializationCompleted()) {
            this.abstractNativeAdListener.onFailedToReceiveAd(this.getNativeAd(), "[Mintegral] Initialization not completed, current status: " + MIntegralSDKFactory.getMIntegralSDK().getStatus());
        } else {

            // The preload asks for one ad on this unit, with video allowed and image preloading
            // turned off.
            Map<String, Object> preloadMap = new HashMap<String, Object>();
            preloadMap.put("layout_type", 0);
            preloadMap.put("unit_id", adUnitId);
            preloadMap.put("isPreloadImg", false);
            preloadMap.put("videoSupport", true);
            preloadMap.put("ad_num", 1);

            MIntegralSDKFactory.getMIntegralSDK().preload(preloadMap);

            // The handler's properties start from the unit's native defaults, with ad_num forced
            // to 1.
            Map<String, Object> properties = MtgNativeHandler.getNativeProperties(adUnitId);

            properties.put("ad_num", 1);

            nativeHandle = new MtgNativeHandler(properties, getContext());

            nativeHandle.setAdListener(nativeAdListener);

            nativeHandle.load();
        }
    }

    @Override
    protected boolean loadInUiThread() {
        // Loading, and so the creation of the Mintegral handler, runs on the UI thread.
        return true;
    }

    @Override
    protected void pause() {
        //nothing
    }

    @Override
    protected void registerView(final View view) {
        // Does nothing before a successful load or after destroy. When the renderer gives
        // clickable views, only those are registered; otherwise the whole view is registered.
        if (nativeHandle != null && mCampaign != null) {
            List<View> clickableViews = getNativeAd().getRenderer().getClickableViews(view);

            if (clickableViews != null && !clickableViews.isEmpty()) {
                nativeHandle.registerView(view, clickableViews, mCampaign);
            } else {
                nativeHandle.registerView(view, mCampaign);
            }
        }
    }

    @Override
    protected synchronized void renderView(final View view) throws Exception {

        // A missing handler or campaign means the load has not succeeded or destroy has run.
        if (nativeHandle == null || mCampaign == null) {
            throw new Exception("[MOBVISTA] Network response destroyed");
        }

        // Video is shown only when the campaign is a CampaignEx with a non-empty encoded video
        // URL. A plain Campaign takes the image-only path.
        boolean hasVideo = mCampaign instanceof CampaignEx && !TextUtils.isEmpty(((CampaignEx) mCampaign).getVideoUrlEncode());

        // When the icon and privacy icon views are AdClientIconView, they are reset before this ad
        // is shown.
        View iconView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.ICON_VIEW);

        if (iconView != null && iconView instanceof AdClientIconView) {
            ((AdClientIconView) iconView).reset();
        }

        View privacyIconView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.PRIVACY_ICON_VIEW);

        if (privacyIconView != null && privacyIconView instanceof AdClientIconView) {
            ((AdClientIconView) privacyIconView).reset();
        }

        View mediaView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);

        if (mediaView != null && mediaView instanceof AdClientMediaView) {

            AdClientMediaView adClientMediaView = (AdClientMediaView) mediaView;

            if (hasVideo) {

                // An existing third-party view of the Mintegral type is reused. A view of any
                // other type is removed, so a new one is built below.
                if (adClientMediaView.hasThirdPartyMediaView()) {
                    if (adClientMediaView.getThirdPartyMediaView() instanceof MTGMediaView) {
                        mobvistaMediaView = (MobvistaMediaView) adClientMediaView.getThirdPartyMediaView();
                    } else {
                        adClientMediaView.removeThirdPartyMediaView();
                    }
                }

                // A new media view takes the container's layout params so it fills the same space
                // as the AdClientMediaView; the adapter's media view is then put in the container.
                if (mobvistaMediaView == null) {
                    mobvistaMediaView = new MobvistaMediaView(view.getContext());
                    ViewGroup.LayoutParams params = adClientMediaView.getLayoutParams();
                    mobvistaMediaView.setLayoutParams(params);
                }
                adClientMediaView.setUpThirdPartyMediaView(mobvistaMediaView);

                // Playback is set to play once and may go fullscreen, and the view is bound to the
                // loaded campaign.
                mobvistaMediaView.setAllowLoopPlay(false);
                mobvistaMediaView.setIsAllowFullScreen(true);
                mobvistaMediaView.setNativeAd(mCampaign);
                // Fullscreen changes go to the media controller callback, which is looked up when
                // each event fires. Redirection and video-click events are only logged.
                mobvistaMediaView.setOnMediaViewListener(new OnMTGMediaViewListener() {
                    @Override
                    public void onEnterFullscreen() {
                        AdClientLog.d(TAG, "[MobVista]: onEnterFullscreen");

                        NativeAdMediaControllerCallback callback = getNativeAdMediaControllerCallback();
                        if (callback != null) {
                            callback.onEnterFullscreen();
                        }
                    }

                    @Override
                    public void onExitFullscreen() {
                        AdClientLog.d(TAG, "[MobVista]: onExitFullscreen");

                        NativeAdMediaControllerCallback callback = getNativeAdMediaControllerCallback();
                        if (callback != null) {
                            callback.onExitFullscreen();
                        }
                    }

                    @Override
                    public void onFinishRedirection(Campaign campaign, String url) {
                        AdClientLog.d(TAG, "[MobVista]: onFinishRedirection");
                    }

                    @Override
                    public void onRedirectionFailed(Campaign campaign, String url) {
                        AdClientLog.d(TAG, "[MobVista]: onRedirectionFailed");
                    }

                    @Override
                    public void onStartRedirection(Campaign campaign, String url) {
                        AdClientLog.d(TAG, "[MobVista]: onStartRedirection");
                    }

                    @Override
                    public void onVideoAdClicked(Campaign campaign) {
                        AdClientLog.d(TAG, "[MobVista]: onVideoAdClicked");
                    }
                });

            } else {
                // With no video, any third-party view left in the container from earlier is
                // removed.
                adClientMediaView.removeThirdPartyMediaView();
            }
        }

        // The adapter never reports a network-supplied privacy icon.
        setSupportNetworkHasPrivacyIcon(false);
    }

    @Override
    protected void resume() {
        //nothing
    }

    @Override
    protected void unregisterViews() {
        // Unregistering needs the handler, the campaign and the ad view that was registered.
        if (nativeHandle != null && mCampaign != null && getAdView() != null) {
            nativeHandle.unregisterView(getAdView(), mCampaign);
        }
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        // True because onLoggingImpression marks the minimal show time as reached.
        return true;
    }

    /**
     * Media view placed into AdClientMediaView that reports playback start, completion and errors
     * to the media controller callback.
     */
    private class MobvistaMediaView extends MTGMediaView implements ThirdPartyMediaView {
        /**
         * The callback is read once, when the view is built, so playback events use the callback
         * that was set at that moment.
         */
        NativeAdMediaControllerCallback callback = getNativeAdMediaControllerCallback();

        public MobvistaMediaView(final Context context) {
            super(context);
        }

        @Override
        public void OnBufferingEnd() {
            super.OnBufferingEnd();
            AdClientLog.d(MobvistaNativeAdapter.TAG, "[MobVista]: OnBufferingEnd");
        }

        @Override
        public void OnBufferingStart(final String message) {
            super.OnBufferingStart(message);
            AdClientLog.d(MobvistaNativeAdapter.TAG, "[MobVista]: OnBufferingStar");

        }

        /**
         * pause and resume do nothing; playback control stays with the base MTGMediaView.
         */
        public void pause() {

        }

        public void resume() {

        }

        @Override
        public void destroy() {
            // The ThirdPartyMediaView destroy() hands off to the Mintegral view's destory().
            destory();
        }

        @Override
        public void onPlayCompleted() {
            super.onPlayCompleted();
            AdClientLog.d(MobvistaNativeAdapter.TAG, "[MobVista]: onPlayCompleted");
            if (callback != null) {
                callback.onVideoCompleted();
            }
        }

        /**
         * Both a play error and a data-source error reach the callback as onVideoError.
         */
        @Override
        public void onPlayError(final String message) {
            super.onPlayError(message);
            AdClientLog.d(MobvistaNativeAdapter.TAG, "[MobVista]: onPlayError");
            if (callback != null) {
                callback.onVideoError();
            }
        }

        @Override
        public void onPlayProgress(final int currentPosition, final int duration) {
            super.onPlayProgress(currentPosition, duration);
            AdClientLog.d(MobvistaNativeAdapter.TAG, "[MobVista]: onPlayProgress");
        }

        @Override
        public void onPlaySetDataSourceError(final String errorMessage) {
            super.onPlaySetDataSourceError(errorMessage);
            AdClientLog.d(MobvistaNativeAdapter.TAG, "[MobVista]: onPlaySetDataSourceError");
            if (callback != null) {
                callback.onVideoError();
            }
        }

        @Override
        public void onPlayStarted(final int duration) {
            super.onPlayStarted(duration);
            AdClientLog.d(MobvistaNativeAdapter.TAG, "[MobVista]: onPlayStarted");
            if (callback != null) {
                callback.onVideoStart();
            }
        }

        @Override
        public void destory() {
            super.destory();
        }

    }
}
