/*
 * Adapts a Facebook native ad to the SDK's abstract native-ad adapter. load() first checks that
 * the renderer's layout binds the privacy icon view and, depending on the ad type, an icon or a
 * media view. It then creates a NativeAd or NativeBannerAd on the application context and starts
 * loading; its listener copies the text assets and forwards receive, failure, click and impression
 * events to abstractNativeAdListener. renderView() places Facebook's own icon, AdChoices and media
 * views into the SDK's holder views and keeps the icon and media views in fields, which
 * registerView() then passes to the Facebook ad for interaction tracking. destroy() drops those
 * views and destroys the ad, after which renderView() throws.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.AdClientBaseRenderer;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.NativeAdMediaControllerCallback;
import com.nordenor.android.sdk.nativeads.ThirdPartyMediaView;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.view.AdClientIconView;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.util.AdClientLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.List;

public class FacebookNativeAdAdapter extends AbstractNativeAdAdapter {
    /**
     * The Facebook ad object, null before load() and after destroy(); registerView, renderView,
     * unregisterViews and destroy each check it for null before use.
     */
    private NativeAdBase fbNativeAd;
    private String placementId;
    /**
     * Picks between the full ad, shown with a media view, and the banner variant, shown with only
     * an icon; it is set once in the constructor.
     */
    private FacebookAdType nativeAdType;
    /**
     * Set by renderView only for NATIVE_AD and handed to registerViewForInteraction; it stays null
     * for banner ads or when no media holder view is found.
     */
    private FacebookMediaView facebookMediaView;
    /**
     * Facebook icon view placed inside the SDK icon holder by renderView; when set, registerView
     * passes it instead of the layout's plain ImageView.
     */
    private AdIconView facebookAdIconView;

    public FacebookNativeAdAdapter(Context context, final AdClientNativeAd adClientNativeAd, String placementId, String type) throws Exception {
        super(AdNetworkType.FACEBOOK, context, adClientNativeAd);
        this.placementId = placementId;
        try {
            // Enum.valueOf throws for a null or unknown name, so any type string other than
            // NATIVE_AD or BANNER_NATIVE_AD is logged and falls back to NATIVE_AD.
            this.nativeAdType = FacebookAdType.valueOf(type);
        } catch (Exception e) {
            AdClientLog.d("AdClientSDK", "[Facebook] " + e.getMessage(), e);
            this.nativeAdType = FacebookAdType.NATIVE_AD;
        }
    }

    /**
     * No image assets are added here; the icon and the media are shown through Facebook's own
     * views set up in renderView.
     */
    private void fillNativeAd(NativeAdBase adNative) {
        addTextAsset(AssetType.TITLE_TEXT, adNative.getAdHeadline());
        addTextAsset(AssetType.SUBTITLE_TEXT, adNative.getAdSocialContext());
        addTextAsset(AssetType.DESCRIPTION_TEXT, adNative.getAdBodyText());
        addTextAsset(AssetType.CALL_TO_ACTION_TEXT, adNative.getAdCallToAction());
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        // The minimal display time is reported by the network itself, through
        // setShowedMinimalTimeFromSupportNetwork in onLoggingImpression.
        return true;
    }

    @Override
    public void destroy() {
        // The view fields are only cleared, not detached from their holder views; the Facebook ad
        // is the one object destroyed here.
        if (facebookAdIconView != null) {
            facebookAdIconView = null;
        }
        if (facebookMediaView != null) {
            facebookMediaView = null;
        }
        if (fbNativeAd != null) {
            fbNativeAd.destroy();
            fbNativeAd = null;
        }
    }

    @Override
    protected boolean isHasSupportNetworkPrivacyIcon() {
        // Facebook supplies its own AdChoices view, which renderView puts into the privacy icon
        // holder.
        return true;
    }

    @Override
    public boolean isHasOwnMediaViewLogic() {
        // The media is drawn by FacebookMediaView inside the SDK media holder rather than from an
        // image asset.
        return true;
    }

    @Override
    protected void load() throws Exception {

        // The layout checks run only when a renderer is set; without one, loading goes ahead
        // unchecked. Each failed check throws before any Facebook request is made.
        AdClientBaseRenderer renderer = getNativeAd().getRenderer();
        if (renderer != null) {
            if (!renderer.isViewBound(AdClientNativeAdBinder.ViewType.PRIVACY_ICON_VIEW)) {
                throw new Exception("[Facebook] No PRIVACY_ICON_VIEW view available in native ad layout. Required to use " + AdClientIconView.class);
            }
            if (!renderer.isViewByTypeInstanceOf(AdClientNativeAdBinder.ViewType.PRIVACY_ICON_VIEW, AdClientIconView.class)) {
                throw new Exception("[Facebook] Required to use " + AdClientIconView.class + " class for " + AdClientNativeAdBinder.ViewType.PRIVACY_ICON_VIEW + " view type");
            }


            // Banner ads have no media view, so they need an AdClientIconView holder for the
            // AdIconView.
            if (nativeAdType == FacebookAdType.BANNER_NATIVE_AD) {
                if (!renderer.isViewBound(AdClientNativeAdBinder.ViewType.ICON_VIEW)) {
                    throw new Exception("[Facebook] No ICON_VIEW view available in native ad layout. Required to use " + AdClientIconView.class);
                }
                if (!renderer.isViewByTypeInstanceOf(AdClientNativeAdBinder.ViewType.ICON_VIEW, AdClientIconView.class)) {
                    throw new Exception("[Facebook] Required to use " + AdClientIconView.class + " class for " + AdClientNativeAdBinder.ViewType.ICON_VIEW + " view type");
                }
            }

            // Full ads need the AdClientMediaView holder that renderView fills with
            // FacebookMediaView.
            if (nativeAdType == FacebookAdType.NATIVE_AD) {
                if (!renderer.isViewBound(AdClientNativeAdBinder.ViewType.MEDIA_VIEW)) {
                    throw new Exception("[Facebook] No MEDIA_VIEW view available in native ad layout. Required to use " + AdClientMediaView.class);
                }
                if (!renderer.isViewByTypeInstanceOf(AdClientNativeAdBinder.ViewType.MEDIA_VIEW, AdClientMediaView.class)) {
                    throw new Exception("[Facebook] Required to use " + AdClientMediaView.class + " class for " + AdClientNativeAdBinder.ViewType.MEDIA_VIEW + " view type");
                }
            }
        }

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A null error is reported with a null message.
                abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), adError != null ? adError.getErrorMessage() : null);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The cast holds because this listener is only set on the NativeAd or
                // NativeBannerAd created below, both of which are NativeAdBase.
                NativeAdBase adNative = (NativeAdBase) ad;
                fillNativeAd(adNative);
                abstractNativeAdListener.onReceivedAd(getNativeAd(), true);
            }

            @Override
            public void onAdClicked(Ad ad) {
                abstractNativeAdListener.onClickedAd(getNativeAd());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Facebook's own impression marks both the minimal display time and the impression
                // as already handled by the network before the SDK listener is told.
                setShowedMinimalTimeFromSupportNetwork(true);
                setImpressionsSentBySupportNetwork(true);
                abstractNativeAdListener.onImpression(getNativeAd());
            }
        };

        // Any type other than NATIVE_AD gets the banner variant.
        if (nativeAdType == FacebookAdType.NATIVE_AD) {
            fbNativeAd = new NativeAd(getContext().getApplicationContext(), placementId);
        } else {
            fbNativeAd = new NativeBannerAd(getContext().getApplicationContext(), placementId);
        }
        // The listener is attached before loadAd so that onAdLoaded or onError reaches it.
        fbNativeAd.setAdListener(nativeAdListener);
        fbNativeAd.loadAd();
    }

    @Override
    protected boolean loadInUiThread() {
        return true;
    }

    @Override
    protected void registerView(View view) {
        if (fbNativeAd != null) {
            // Exact class checks choose the overload: a banner ad is registered with only the icon
            // view, while a full ad also gets the media view and an icon, which is
            // facebookAdIconView when renderView made one, else the layout's ICON_VIEW if it is an
            // ImageView, else null.
            List<View> clickableViews = getNativeAd().getRenderer().getClickableViews(view);
            if (fbNativeAd.getClass() == NativeAd.class) {
                if (facebookAdIconView == null) {
                    View v = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.ICON_VIEW);
                    ImageView icon = null;
                    if (v != null && v instanceof ImageView) {
                        icon = (ImageView) v;
                    }
                    ((NativeAd) fbNativeAd).registerViewForInteraction(view, facebookMediaView, icon, clickableViews);
                } else {
                    ((NativeAd) fbNativeAd).registerViewForInteraction(view, facebookMediaView, facebookAdIconView, clickableViews);
                }
            } else if (fbNativeAd.getClass() == NativeBannerAd.class) {
                ((NativeBannerAd) fbNativeAd).registerViewForInteraction(view, facebookAdIconView, clickableViews);
            }
        }
    }

    @Override
    protected synchronized void renderView(View view) throws Exception {
        // Rendering needs the live ad, since the AdChoices view is built from it.
        if (fbNativeAd == null) {
            throw new Exception("[Facebook] Network response destroyed");
        }
        // This step runs only when the ICON_VIEW holder is an AdClientIconView; otherwise
        // facebookAdIconView keeps whatever value it already had.
        View v = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.ICON_VIEW);
        // A Facebook icon view left from an earlier render is reused; any other network's icon
        // view is removed before this adapter's AdIconView (new if it has none) is added.
        if (v != null && v instanceof AdClientIconView) {
            AdClientIconView adClientIcon = ((AdClientIconView) v);
            View thirdPartyIconView = adClientIcon.getThirdPartyIconView();
            if (thirdPartyIconView != null) {
                if (thirdPartyIconView instanceof AdIconView) {
                    facebookAdIconView = (AdIconView) thirdPartyIconView;
                } else {
                    adClientIcon.removeThirdPartyIconView();
                }
            }
            if (facebookAdIconView == null) {
                facebookAdIconView = new AdIconView(view.getContext());
            }
            adClientIcon.setThirdPartyIconView(facebookAdIconView);
        }


        AdChoicesView adChoicesView = null;
        // The AdChoices view is tied to the ad object it was built with (kept as its tag), so only
        // one built for this ad is reused; the third argument is passed as true.
        v = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.PRIVACY_ICON_VIEW);
        if (v != null && v instanceof AdClientIconView) {
            AdClientIconView adClientIcon = ((AdClientIconView) v);
            View thirdPartyIconView = adClientIcon.getThirdPartyIconView();
            if (thirdPartyIconView != null) {
                // The tag is compared by identity, so an AdChoices view built for a different ad
                // object is removed and a new one is built.
                if (thirdPartyIconView instanceof AdChoicesView && thirdPartyIconView.getTag() == fbNativeAd) {
                    adChoicesView = (AdChoicesView) thirdPartyIconView;
                } else {
                    adClientIcon.removeThirdPartyIconView();
                }
            }
            if (adChoicesView == null) {
                adChoicesView = new AdChoicesView(view.getContext(), fbNativeAd, true);
                adChoicesView.setTag(fbNativeAd);
                // Only a newly built view is set; a reused one is already in the holder.
                adClientIcon.setThirdPartyIconView(adChoicesView);
            }
        }

        v = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
        if (v != null && v instanceof AdClientMediaView) {
            AdClientMediaView mediaView = (AdClientMediaView) v;
            if (mediaView.hasThirdPartyMediaView()) {
                // A FacebookMediaView already in the holder is reused only for full ads; for
                // banner ads any third-party media view is removed, and since facebookMediaView is
                // never set for them, the holder gets nothing.
                if (nativeAdType == FacebookAdType.NATIVE_AD && mediaView.getThirdPartyMediaView() instanceof FacebookMediaView) {
                    facebookMediaView = (FacebookMediaView) mediaView.getThirdPartyMediaView();
                } else {
                    mediaView.removeThirdPartyMediaView();
                }
            }
            if (nativeAdType == FacebookAdType.NATIVE_AD && facebookMediaView == null) {
                facebookMediaView = new FacebookMediaView(view.getContext());
                // The new view takes the holder's layout params so it fills the same space.
                ViewGroup.LayoutParams params = mediaView.getLayoutParams();
                facebookMediaView.setLayoutParams(params);
            }
            if (facebookMediaView != null) {
                mediaView.setUpThirdPartyMediaView(facebookMediaView);
                // A new listener is attached on each render, replacing the earlier one.
                facebookMediaView.setListener(new MediaViewListener() {
                    // The callback is fetched once, when the listener is created; if it is null,
                    // video events are only logged.
                    NativeAdMediaControllerCallback callback = getNativeAdMediaControllerCallback();

                    @Override
                    public void onVolumeChange(MediaView mediaView, float volume) {
                        AdClientLog.d("AdClientSDK", "[FACEBOOK] [NATIVE]: onVolumeChange");
                    }

                    @Override
                    public void onPause(MediaView mediaView) {
                        AdClientLog.d("AdClientSDK", "[FACEBOOK] [NATIVE]: onPause");
                        if (this.callback != null) {
                            this.callback.onVideoPause();
                        }
                    }

                    @Override
                    public void onPlay(MediaView mediaView) {
                        AdClientLog.d("AdClientSDK", "[FACEBOOK] [NATIVE]: onPlay");
                        if (this.callback != null) {
                            this.callback.onVideoPlay();
                        }
                    }

                    @Override
                    public void onComplete(MediaView mediaView) {
                        AdClientLog.d("AdClientSDK", "[FACEBOOK] [NATIVE]: onComplete");
                        if (this.callback != null) {
                            this.callback.onVideoCompleted();
                        }
                    }

                    @Override
                    public void onEnterFullscreen(MediaView mediaView) {
                        AdClientLog.d("AdClientSDK", "[FACEBOOK] [NATIVE]: onEnterFullscreen");
                        if (this.callback != null) {
                            this.callback.onEnterFullscreen();
                        }
                    }

                    @Override
                    public void onExitFullscreen(MediaView mediaView) {
                        AdClientLog.d("AdClientSDK", "[FACEBOOK] [NATIVE]: onExitFullscreen");
                        if (this.callback != null) {
                            this.callback.onExitFullscreen();
                        }
                    }

                    @Override
                    public void onFullscreenBackground(MediaView mediaView) {
                        AdClientLog.d("AdClientSDK", "[FACEBOOK] [NATIVE]: onFullscreenBackground");
                    }

                    @Override
                    public void onFullscreenForeground(MediaView mediaView) {
                        AdClientLog.d("AdClientSDK", "[FACEBOOK] [NATIVE]: onFullscreenForeground");
                    }
                });

            }
        }

    }

    @Override
    protected void pause() {
    }

    @Override
    protected void resume() {
    }

    @Override
    protected void unregisterViews() {
        if (fbNativeAd != null) {
            fbNativeAd.unregisterView();
        }
    }

    /**
     * Its constant names are the only type strings the constructor accepts without falling back.
     */
    private enum FacebookAdType {NATIVE_AD, BANNER_NATIVE_AD}

    /**
     * Lets a Facebook MediaView be held by AdClientMediaView through ThirdPartyMediaView; resume
     * and pause do nothing and destroy defers to MediaView.
     */
    private class FacebookMediaView extends MediaView implements ThirdPartyMediaView {

        public FacebookMediaView(Context context) {
            super(context);
        }

        public void resume() {
        }

        public void pause() {
        }

        @Override
        public void destroy() {
            super.destroy();
        }
    }

}
