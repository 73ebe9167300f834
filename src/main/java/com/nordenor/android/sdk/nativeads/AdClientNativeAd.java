package com.nordenor.android.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.nordenor.android.sdk.ParamParser;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder.ViewType;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;
import com.nordenor.android.sdk.util.AdClientLog;

/**
 * A native ad as the caller holds it: built with the caller's listener and renderer, it loads
 * through one network's adapter (built on it) and shows the ad in a view made from the caller's
 * layout. The caller's listener learns the ad's events on the main thread.
 */
public class AdClientNativeAd {

    private static final String TAG = "AdClientSDK";
    /**
     * How long the ad view must have been shown before the SDK counts the impression.
     */
    static final long MINIMAL_SHOWN_TIME_MS = 1000;
    /**
     * With checks 250 ms apart, a view seen shown at t=0 is counted at t=1000; one that appears at
     * t=100 is first seen at t=250 and counted at t=1250.
     */
    private static final long IMPRESSION_CHECK_INTERVAL_MS = 250;

    private final Context context;
    private final AbstractNativeAdListener callerListener;
    private final ParamParser paramParser;
    private final AdClientNativeAdRenderer renderer;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Adapters get this wrapper, not the caller's listener, so every call reaches the caller on
     * the main thread.
     */
    private final AbstractNativeAdListener listener = new AbstractNativeAdListener() {
        @Override
        public void onReceivedAd(final AdClientNativeAd nativeAd, final boolean isReceived) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callerListener.onReceivedAd(nativeAd, isReceived);
                }
            });
        }

        @Override
        public void onFailedToReceiveAd(final AdClientNativeAd nativeAd, final String message) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callerListener.onFailedToReceiveAd(nativeAd, message);
                }
            });
        }

        @Override
        public void onClickedAd(final AdClientNativeAd nativeAd) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callerListener.onClickedAd(nativeAd);
                }
            });
        }

        @Override
        public void onShowedAd(final AdClientNativeAd nativeAd) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callerListener.onShowedAd(nativeAd);
                }
            });
        }
    };
    private final Runnable impressionCheck = new Runnable() {
        @Override
        public void run() {
            checkImpression();
        }
    };

    private AbstractNativeAdAdapter adapter;
    private NativeAdMediaControllerCallback nativeAdMediaControllerCallback;
    /**
     * -1 means the ad view is not currently seen shown; otherwise an uptimeMillis time.
     */
    private long shownSince = -1;

    public AdClientNativeAd(Context context, AbstractNativeAdListener listener, ParamParser paramParser,
                            AdClientNativeAdRenderer renderer) {
        this.context = context;
        this.callerListener = listener;
        this.paramParser = paramParser;
        this.renderer = renderer;
        // Must happen here, or the renderer's isViewByTypeInstanceOf answers false.
        renderer.setContext(context);
    }

    public Context getContext() {
        return context;
    }

    public ParamParser getParamParser() {
        return paramParser;
    }

    public AdClientNativeAdRenderer getRenderer() {
        return renderer;
    }

    public NativeAdMediaControllerCallback getNativeAdMediaControllerCallback() {
        return nativeAdMediaControllerCallback;
    }

    public void setNativeAdMediaControllerCallback(NativeAdMediaControllerCallback callback) {
        this.nativeAdMediaControllerCallback = callback;
    }

    AbstractNativeAdListener getListener() {
        return listener;
    }

    /**
     * The adapter built on this ad hands itself in here.
     */
    void setAdapter(AbstractNativeAdAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Asks the adapter's network for an ad: on the main thread when the adapter loads in the UI
     * thread, else on a thread of its own. A throw from the load reaches the listener as a failure.
     */
    public void load() {
        // An adapter must have been built on this ad first. Read once, so a failure is logged for
        // the adapter that was loading.
        final AbstractNativeAdAdapter loadingAdapter = adapter;
        Runnable load = new Runnable() {
            @Override
            public void run() {
                try {
                    loadingAdapter.load();
                } catch (Exception e) {
                    AdClientLog.e(TAG, "[" + loadingAdapter.getAdNetworkType() + "] [NATIVE] load failed: " + e.getMessage(), e);
                    // Goes through the wrapper, so a failure from the load thread reaches the
                    // caller on the main thread.
                    listener.onFailedToReceiveAd(AdClientNativeAd.this, e.getMessage());
                }
            }
        };
        if (loadingAdapter.loadInUiThread()) {
            runOnMainThread(load);
        } else {
            // A new thread for each load; nothing waits for it.
            new Thread(load).start();
        }
    }

    /**
     * Shows the received ad in convertView, or in a new view made from the caller's layout when
     * convertView is null; returns that view, or null when the adapter could not render the ad.
     */
    public View renderView(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : renderer.createAdView(context, parent);
        // Removed first so only one chain of checks runs, for the new view.
        mainHandler.removeCallbacks(impressionCheck);
        if (adapter.getAdView() != null) {
            // The previous view is unregistered before the adapter is given the new one.
            adapter.unregisterViews();
        }
        // Set before rendering, so getAdView answers the new view while the adapter renders.
        adapter.setAdView(view);
        renderer.renderAdView(view, adapter);
        try {
            adapter.renderView(view);
        } catch (Exception e) {
            AdClientLog.e(TAG, "[" + adapter.getAdNetworkType() + "] [NATIVE] render failed: " + e.getMessage(), e);
            // With the view cleared, destroy unregisters nothing and the impression check stops at
            // once.
            adapter.setAdView(null);
            return null;
        }
        adapter.registerView(view);
        // The SDK's privacy icon is shown only when the network has none of its own.
        if (!adapter.isHasSupportNetworkPrivacyIcon()) {
            renderer.showDefaultPrivacyIcon(view);
        }
        // A new view starts its shown time from zero.
        shownSince = -1;
        // Posted, not run, so the caller can attach the view first; before that, isShown is false.
        mainHandler.post(impressionCheck);
        return view;
    }

    /**
     * The ad view the ad was last rendered in.
     */
    public View getAdView() {
        return adapter != null ? adapter.getAdView() : null;
    }

    /**
     * Counts the impression once the minimal shown time has passed: as the network reports it, or
     * as the SDK times the ad view on screen.
     */
    private void checkImpression() {
        View view = getAdView();
        if (view == null) {
            // Returns without re-posting, which ends the chain once the ad view is cleared.
            return;
        }
        boolean minimalTimeShown;
        // Polls the network's flag every 250 ms, with no time limit.
        if (adapter.waitForShowedMinimalTimeFromSupportNetwork()) {
            minimalTimeShown = adapter.isShowedMinimalTimeFromSupportNetwork();
        } else {
            long now = SystemClock.uptimeMillis();
            if (!view.isShown()) {
                // Hiding resets the timer: the view must be shown for 1000 ms without a break.
                shownSince = -1;
            } else if (shownSince < 0) {
                shownSince = now;
            }
            minimalTimeShown = shownSince >= 0 && now - shownSince >= MINIMAL_SHOWN_TIME_MS;
        }
        // Once the minimal time is reached no check is posted again, whether or not the impression
        // was already sent.
        if (minimalTimeShown) {
            if (!adapter.isImpressionsSentBySupportNetwork()) {
                adapter.sendImpressionsFromSupportNetwork(view);
            }
        } else {
            mainHandler.postDelayed(impressionCheck, IMPRESSION_CHECK_INTERVAL_MS);
        }
    }

    public void pause() {
        // Needs an adapter; the network's media view, if any, is paused too.
        adapter.pause();
        ThirdPartyMediaView mediaView = getThirdPartyMediaView();
        if (mediaView != null) {
            mediaView.pause();
        }
    }

    public void resume() {
        adapter.resume();
        ThirdPartyMediaView mediaView = getThirdPartyMediaView();
        if (mediaView != null) {
            mediaView.resume();
        }
    }

    /**
     * Unregisters the ad view, then destroys the network's media view and the adapter's ad.
     */
    public void destroy() {
        // Stops the checks first, so none runs against an ad that is being destroyed.
        mainHandler.removeCallbacks(impressionCheck);
        // Looked up before the ad view is cleared, since the lookup goes through getAdView.
        ThirdPartyMediaView mediaView = getThirdPartyMediaView();
        if (adapter.getAdView() != null) {
            adapter.unregisterViews();
        }
        if (mediaView != null) {
            mediaView.destroy();
        }
        adapter.destroy();
        // Cleared last, so getAdView answers null after destroy.
        adapter.setAdView(null);
    }

    private ThirdPartyMediaView getThirdPartyMediaView() {
        View view = renderer.getViewByType(getAdView(), ViewType.MEDIA_VIEW);
        // Null unless the media view is an AdClientMediaView holding a ThirdPartyMediaView.
        if (view instanceof AdClientMediaView
                && ((AdClientMediaView) view).getThirdPartyMediaView() instanceof ThirdPartyMediaView) {
            return (ThirdPartyMediaView) ((AdClientMediaView) view).getThirdPartyMediaView();
        }
        return null;
    }

    private void runOnMainThread(Runnable runnable) {
        // On the main thread it runs at once, before this returns; from other threads it is
        // posted, in the order of the calls.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
