/*
 * Adapts InMobi native ads, where the network supplies its own primary view that goes into this
 * SDK's media view or privacy icon view. load checks the renderer, builds an InMobiNative whose
 * listener turns load, click and impression events into abstractNativeAdListener calls, and starts
 * the request on the UI thread. renderView clears the placeholder views, asks InMobi for a primary
 * view and keeps it only through a weak reference. registerView, the layout listener and
 * unregisterViews all read that reference. updateViewsSizes repeatedly forces the primary view and
 * its first child to the media view's pixel size.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordenor.android.sdk.nativeads.AdClientBaseRenderer;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder.ViewType;
import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.nativeads.view.AdClientIconView;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.NativeVideoView;
import com.inmobi.ads.NativeVideoWrapper;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.lang.ref.WeakReference;

public class InMobiV3NativeAdapter extends AbstractNativeAdAdapter {
    private long placementId;
    private String applicationId;
    private InMobiNative inMobiNative;
    /**
     * Weak so the adapter does not keep the InMobi view alive. It is empty until renderView runs,
     * and registerView then attaches only the click listener.
     */
    private WeakReference<View> inMobiPrimaryViewWeakReference;
    /**
     * Re-syncs sizes on every layout change of the primary view. It is added in registerView and
     * removed in unregisterViews.
     */
    private View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            View inMobiPrimaryView =
                    inMobiPrimaryViewWeakReference == null ? null : inMobiPrimaryViewWeakReference.get();

            View view = getNativeAd().getRenderer().getViewByType(getAdView(), ViewType.MEDIA_VIEW);
            final AdClientMediaView adClientMediaView = view != null && view instanceof AdClientMediaView ?
                    (AdClientMediaView)view : null;

            updateViewsSizes(adClientMediaView, inMobiPrimaryView);
        }
    };

    public InMobiV3NativeAdapter(Context context, AdClientNativeAd adClientNativeAd, String applicationId, long placementId) throws Exception {
        super(AdNetworkType.IN_MOBI_V3, context, adClientNativeAd);
        this.applicationId = applicationId;
        this.placementId = placementId;
    }

    /**
     * No main image asset is added; the visual comes from InMobi's primary view instead. The
     * rating is stored as text.
     */
    private void fillNativeAdContent(InMobiNative inMobiNative) throws Exception {
        addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(inMobiNative.getAdIconUrl(), 0 , 0));
        addTextAsset(AssetType.TITLE_TEXT, inMobiNative.getAdTitle());
        addTextAsset(AssetType.DESCRIPTION_TEXT, inMobiNative.getAdDescription());
        addTextAsset(AssetType.RATING, String.valueOf(inMobiNative.getAdRating()));
        addTextAsset(AssetType.CALL_TO_ACTION_TEXT, inMobiNative.getAdCtaText());
    }

    /**
     * Synchronized because it is called from renderView, registerView, the layout listener and its
     * own delayed retries. It returns early when either view is missing, when the primary view has
     * no child, or when the first child already matches the media view's size.
     */
    private synchronized void updateViewsSizes(final AdClientMediaView adClientMediaView, final View inMobiPrimaryView) {
        if (inMobiPrimaryView == null
                || adClientMediaView == null
                || ((ViewGroup)inMobiPrimaryView).getChildCount() <= 0) {
            return;
        }

        // Only the first child is measured and resized; any other children are left as they are.
        View inMobiView = ((ViewGroup)inMobiPrimaryView).getChildAt(0);
        if (inMobiView == null) {
            return;
        }

        if (Integer.compare(inMobiView.getWidth(), adClientMediaView.getWidth()) == 0
                && Integer.compare(inMobiView.getHeight(), adClientMediaView.getHeight())  == 0) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = inMobiPrimaryView.getLayoutParams();
        if (layoutParams == null) {
            // Missing layout params default to MATCH_PARENT, but they are overwritten at once with
            // the media view's current width and height.
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = adClientMediaView.getWidth();
        layoutParams.height = adClientMediaView.getHeight();
        inMobiPrimaryView.setLayoutParams(layoutParams);

        // This is an exact class match, so subclasses of NativeVideoWrapper skip the poster and
        // video view resizing.
        if (inMobiView.getClass() == NativeVideoWrapper.class) {

            NativeVideoWrapper inMobiVideoWrapper = (NativeVideoWrapper)inMobiView;

            ImageView nativeVideoViewPoster = inMobiVideoWrapper.getPoster();
            layoutParams = nativeVideoViewPoster.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            layoutParams.width = adClientMediaView.getWidth();
            layoutParams.height = adClientMediaView.getHeight();
            nativeVideoViewPoster.setLayoutParams(layoutParams);

            NativeVideoView nativeVideoView = inMobiVideoWrapper.getVideoView();
            layoutParams = nativeVideoView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            layoutParams.width = adClientMediaView.getWidth();
            layoutParams.height = adClientMediaView.getHeight();
            nativeVideoView.setLayoutParams(layoutParams);
        }

        layoutParams = inMobiView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = adClientMediaView.getWidth();
        layoutParams.height = adClientMediaView.getHeight();
        inMobiView.setLayoutParams(layoutParams);

        //retry later while the child view sizes still differ from the media view
        if (Integer.compare(inMobiView.getWidth(), adClientMediaView.getWidth()) != 0
                || Integer.compare(inMobiView.getHeight(), adClientMediaView.getHeight())  != 0) {
            // Retries every 500 ms until the child's laid-out size equals the media view's. For
            // example, a 280x250 child in a 300x250 media view keeps rescheduling until its width
            // becomes 300.
            adClientMediaView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateViewsSizes(adClientMediaView, inMobiPrimaryView);
                }
            }, 500);
        }
    }

    @Override
    public void destroy() {
        // Clearing the reference and nulling inMobiNative makes pause, resume, clicks and
        // renderView's check treat the ad as gone.
        if (inMobiPrimaryViewWeakReference != null) {
            inMobiPrimaryViewWeakReference.clear();
        }
        if (inMobiNative != null) {
            inMobiNative.destroy();
            inMobiNative = null;
        }
    }

    @Override
    protected boolean isHasOwnMediaViewLogic() {
        return true;
    }

    @Override
    public void load() throws Exception {
        if (AbstractAdClientView.isTestMode()) {
            InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        }

        AdClientBaseRenderer renderer = getNativeAd().getRenderer();
        // An exception is thrown only when a renderer exists and neither the media view slot holds
        // an AdClientMediaView nor the privacy icon slot holds an AdClientIconView. One of the two
        // is needed to host the primary view.
        if (renderer != null
                && !renderer.isViewByTypeInstanceOf(ViewType.MEDIA_VIEW, AdClientMediaView.class)
                && !renderer.isViewByTypeInstanceOf(ViewType.PRIVACY_ICON_VIEW, AdClientIconView.class)) {
            throw new Exception("[InMobi] Required to use " + AdClientIconView.class + " class for " + ViewType.PRIVACY_ICON_VIEW + " view type ");
        }

        inMobiNative = new InMobiNative(getContext(), placementId, new NativeAdEventListener() {
            @Override
            public void onAdClicked(InMobiNative inMobiNative) {
                super.onAdClicked(inMobiNative);
                AdClientLog.d("AdClientSDK", "[INMOBI] [NATIVE] : onAdClicked");
                InMobiV3NativeAdapter.this.abstractNativeAdListener.onClickedAd(getNativeAd());
            }

            @Override
            public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
                super.onAdFullScreenDismissed(inMobiNative);
                AdClientLog.d("AdClientSDK", "[INMOBI] [NATIVE] : onAdFullScreenDismissed");
            }

            @Override
            public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
                super.onAdFullScreenDisplayed(inMobiNative);
                AdClientLog.d("AdClientSDK", "[INMOBI] [NATIVE] : onAdFullScreenWillDisplyed");
            }

            @Override
            public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {
                super.onAdFullScreenWillDisplay(inMobiNative);
                AdClientLog.d("AdClientSDK", "[INMOBI] [NATIVE] : onAdFullScreenWillDisplay");
            }

            @Override
            public void onAdImpressed(InMobiNative inMobiNative) {
                super.onAdImpressed(inMobiNative);
                AdClientLog.d("AdClientSDK", "[INMOBI] [NATIVE] : onAdImpressed");
                // InMobi's own impression event marks both the minimal shown time and the
                // impression as done, so the SDK does not send them again.
                setShowedMinimalTimeFromSupportNetwork(true);
                setImpressionsSentBySupportNetwork(true);
                InMobiV3NativeAdapter.this.abstractNativeAdListener.onImpressionSent(getNativeAd());
            }

            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiNative, inMobiAdRequestStatus);
                AdClientLog.d("AdClientSDK", "[INMOBI] [NATIVE] : onAdLoadFailed : " + (inMobiAdRequestStatus != null ? inMobiAdRequestStatus.getMessage(): null));
                InMobiV3NativeAdapter.this.abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), inMobiAdRequestStatus != null ? inMobiAdRequestStatus.getMessage(): null);
            }

            @Override
            public void onAdLoadSucceeded(InMobiNative inMobiNative) {
                super.onAdLoadSucceeded(inMobiNative);
                AdClientLog.d("AdClientSDK", "[INMOBI] [NATIVE] : onAdLoadSucceeded");

                try {
                    // If copying the assets throws, a failure with the exception message is
                    // reported instead of success.
                    fillNativeAdContent(inMobiNative);
                    InMobiV3NativeAdapter.this.abstractNativeAdListener.onReceivedAd(getNativeAd(), true);
                } catch (Exception e) {
                    InMobiV3NativeAdapter.this.abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), e.getMessage());
                }
            }

            @Override
            public void onAdStatusChanged(InMobiNative inMobiNative) {
                super.onAdStatusChanged(inMobiNative);
                AdClientLog.d("AdClientSDK", "[INMOBI] [NATIVE] : onAdStatusChanged");
            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                super.onRequestPayloadCreated(bytes);
                AdClientLog.d("AdClientSDK", "[INMOBI] [NATIVE] : onRequestPayloadCreated");
            }

            @Override
            public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
                AdClientLog.d("AdClientSDK", "[INMOBI] [NATIVE] : onRequestPayloadCreationFailed");
            }

            @Override
            public void onUserWillLeaveApplication(InMobiNative inMobiNative) {
                super.onUserWillLeaveApplication(inMobiNative);
                AdClientLog.d("AdClientSDK", "[INMOBI] [NATIVE] : onUserWillLeaveApplication");
            }
        });

        inMobiNative.load();
    }

    @Override
    protected boolean loadInUiThread() {
        // True: InMobiNative is created and loaded on the UI thread.
        return true;
    }

    @Override
    protected void pause() {
        if (inMobiNative != null) {
            inMobiNative.pause();
        }
    }

    @Override
    protected void registerView(View adView) {
        if (inMobiNative != null) {
            View inMobiPrimaryView =
                    inMobiPrimaryViewWeakReference == null ? null : inMobiPrimaryViewWeakReference.get();
            if (inMobiPrimaryView != null) {
                View view = getNativeAd().getRenderer().getViewByType(adView, ViewType.MEDIA_VIEW);
                final AdClientMediaView adClientMediaView = view != null && view instanceof AdClientMediaView ?
                        (AdClientMediaView)view : null;

                if (adClientMediaView != null) {
                    // The listener is added only when both the primary view and a media view
                    // exist. The immediate call covers a layout that has already happened.
                    inMobiPrimaryView.addOnLayoutChangeListener(onLayoutChangeListener);
                    updateViewsSizes(adClientMediaView, inMobiPrimaryView);
                }
            }
        }

        getNativeAd().getRenderer().setOnClickListener(adView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InMobiV3NativeAdapter.this.inMobiNative != null) {
                    // InMobi reports the click itself; onClickedAd reaches the listener through
                    // onAdClicked.
                    InMobiV3NativeAdapter.this.inMobiNative.reportAdClickAndOpenLandingPage();
                }
            }
        });
    }

    @Override
    protected void renderView(View adView) throws Exception {
        // Any icon or privacy icon placeholders are hidden and leftover media view content is
        // cleared before InMobi's view is inserted.
        AdClientIconView iconView = null;
        View view = getNativeAd().getRenderer().getViewByType(adView, ViewType.ICON_VIEW);
        if (view != null && view instanceof AdClientIconView) {
            iconView = (AdClientIconView)view;
        }

        if (iconView != null) {
            iconView.hide();
        }

        AdClientIconView privacyIconView = null;
        view = getNativeAd().getRenderer().getViewByType(adView, ViewType.PRIVACY_ICON_VIEW);
        if (view != null && view instanceof AdClientIconView) {
            privacyIconView = (AdClientIconView)view;
        }

        if (privacyIconView != null) {
            privacyIconView.hide();
        }

        AdClientMediaView adClientMediaView = null;
        view = getNativeAd().getRenderer().getViewByType(adView, ViewType.MEDIA_VIEW);
        if (view != null && view instanceof AdClientMediaView) {
            adClientMediaView = (AdClientMediaView)view;
        }

        if (adClientMediaView != null && adClientMediaView.hasContent()) {
            adClientMediaView.clearContent();
        }
        // Checked after the views are cleared, so a destroyed ad still leaves the placeholders
        // empty before the exception.
        if (inMobiNative == null) {
            throw new Exception("[IN_MOBI] Network response destroyed");
        }

        if (adView instanceof ViewGroup) {
            // Uses the media view's width if it is positive, otherwise 2. For example, a media
            // view not yet laid out (width 0), or no media view at all, gives 2.
            int desiredWidth = adClientMediaView != null ? (adClientMediaView.getWidth() > 0 ? adClientMediaView.getWidth() : 2): 2;
            final View inMobiPrimaryView = inMobiNative.getPrimaryViewOfWidth(adView.getContext(), null, (ViewGroup)adView, desiredWidth);
            // Replaces any earlier reference on each render, including with null when InMobi
            // returns no view.
            inMobiPrimaryViewWeakReference = new WeakReference<View>(inMobiPrimaryView);
            if (inMobiPrimaryView != null && inMobiPrimaryView instanceof ViewGroup) {
                if (adClientMediaView != null) {
                    // The media view hosts the primary view. Only when there is no media view does
                    // the privacy icon view take it instead.
                    adClientMediaView.setUpThirdPartyMediaView(inMobiPrimaryView);
                    updateViewsSizes(adClientMediaView, inMobiPrimaryView);

                    // The video callbacks are only logged.
                    inMobiNative.setVideoEventListener(new VideoEventListener() {
                        @Override
                        public void onAudioStateChanged(InMobiNative inMobiNative, boolean muted) {
                            super.onAudioStateChanged(inMobiNative, muted);
                            AdClientLog.d("AdClientSDK", "[INMOBI] [NATIVE] : onAudioStateChanged");
                        }

                        @Override
                        public void onVideoCompleted(InMobiNative inMobiNative) {
                            super.onVideoCompleted(inMobiNative);
                            AdClientLog.d("AdClientSDK", "[INMOBI] [NATIVE] : onVideoCompleted");
                        }

                        @Override
                        public void onVideoSkipped(InMobiNative inMobiNative) {
                            super.onVideoSkipped(inMobiNative);
                            AdClientLog.d("AdClientSDK", "[INMOBI] [NATIVE] : onVideoSkipped");
                        }
                    });
                } else if (privacyIconView != null) {
                    privacyIconView.setCustomView(inMobiPrimaryView);
                }
            }
        }
    }

    @Override
    protected void resume() {
        if (inMobiNative != null) {
            inMobiNative.resume();
        }
    }

    @Override
    protected void unregisterViews() {
        // Only the layout listener is detached. The click listener set in registerView stays on
        // the ad view.
        View inMobiPrimaryView =
                inMobiPrimaryViewWeakReference == null ? null : inMobiPrimaryViewWeakReference.get();
        if (inMobiPrimaryView != null) {
            inMobiPrimaryView.removeOnLayoutChangeListener(onLayoutChangeListener);
        }
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        // True: the minimal shown time is reported through onAdImpressed.
        return true;
    }
}
