/*
 * Checks the full-screen wrappers for myTarget, Facebook, MobFox, Chartboost, Tapjoy, InMobi,
 * Flurry, Appnext and Smaato against a recording view. The networks' classes keep static sets of
 * filled slots or placements and record the calls they receive, so a test marks one placement as
 * filled and reads the events the view got: "received" after a load, "showed" after showAd,
 * "failed:<message>" otherwise. emptyView keeps the events of unfilled placements apart from the
 * filled one's. The last two tests require that a show with nothing loaded, after destroy or with
 * a null placement ends in a failure event or nothing, never an exception.
 */
package com.nordenor.android.sdk.networks.adapters.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAgent;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.mobfox.sdk.interstitial.Interstitial;
import com.mobfox.sdk.networking.MobfoxRequestParams;
import com.nordenor.android.sdk.listeners.TapjoyListener;
import com.nordenor.android.sdk.networks.adapters.FlurrySessionHolder;
import com.nordenor.android.sdk.networks.adapters.NetworkSdkInitializer.AdType;
import com.nordenor.android.sdk.networks.adapters.fullscreen.SmaatoWrapper.SmaatoAdType;
import com.nordenor.android.sdk.view.AdWrapper;
import com.nordenor.android.sdk.view.RecordingAdClientView;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FullScreenWrappersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecordingAdClientView view = new RecordingAdClientView();
    private final RecordingAdClientView emptyView = new RecordingAdClientView();

    @After
    public void clearStandIns() {
        com.my.target.ads.InterstitialAd.filledSlots.clear();
        com.facebook.ads.InterstitialAd.filledPlacements.clear();
        Interstitial.filledPlacements.clear();
        Interstitial.lastRequestParams = null;
        Chartboost.filledLocations.clear();
        Chartboost.activityCalls.clear();
        Chartboost.setDelegate(null);
        TJPlacement.filledPlacements.clear();
        Tapjoy.activityCalls.clear();
        InMobiInterstitial.filledPlacements.clear();
        InMobiInterstitial.lastExtras = null;
        FlurrySessionHolder.sessionStarted.set(false);
    }

    /**
     * A load must already have given exactly one "received"; showAd must then add only "showed".
     */
    private void assertReceivedThenShown(AdWrapper wrapper) {
        assertEquals(Collections.singletonList("received"), view.events);
        wrapper.showAd();
        assertEquals(Arrays.asList("received", "showed"), view.events);
    }

    @Test
    public void myTargetInterstitialLoadsAndShows() throws Exception {
        com.my.target.ads.InterstitialAd.filledSlots.add(7);
        assertReceivedThenShown(MyTargetWrapper.getWrapper(activity, view, 7));
        // Slot 8 was never filled: its load fails with myTarget's message.
        MyTargetWrapper.getWrapper(activity, emptyView, 8);
        assertEquals(Collections.singletonList("failed:No ad"), emptyView.events);
    }

    @Test
    public void facebookInterstitialLoadsAndShows() throws Exception {
        com.facebook.ads.InterstitialAd.filledPlacements.add("fb");
        assertReceivedThenShown(FacebookWrapper.getWrapper(activity, view, "fb"));
        FacebookWrapper.getWrapper(activity, emptyView, "other");
        assertEquals(Collections.singletonList("failed:No fill"), emptyView.events);
    }

    @Test
    public void mobfoxInterstitialCarriesTheRequestParamsLoadsAndShows() throws Exception {
        Interstitial.filledPlacements.add("mf");
        MobfoxRequestParams params = new MobfoxRequestParams();
        assertReceivedThenShown(MobfoxWrapper.getWrapper(activity, view, "mf", params));
        // The same params object, not a copy, must reach the MobFox interstitial.
        assertSame(params, Interstitial.lastRequestParams);
        MobfoxWrapper.getWrapper(activity, emptyView, "other", params);
        assertEquals(Collections.singletonList("failed:No fill"), emptyView.events);
    }

    @Test
    public void chartboostCachesAndShowsDefaultAndFollowsTheActivity() throws Exception {
        // The wrapper is given no location, so "Default" is the one it must cache and show.
        Chartboost.filledLocations.add("Default");
        AdWrapper wrapper = ChartboostWrapper.getWrapper(activity, view);
        assertReceivedThenShown(wrapper);
        wrapper.pause();
        wrapper.resume();
        wrapper.destroy();
        // pause, resume and destroy are forwarded as Chartboost's onPause, onResume and onDestroy,
        // in that order.
        assertEquals(Arrays.asList("onPause", "onResume", "onDestroy"), Chartboost.activityCalls);
    }

    @Test
    public void tapjoyShowsReadyContentElseReportsAndFollowsTheActivity() throws Exception {
        TJPlacement.filledPlacements.add("offers");
        TapjoyListener listener = new TapjoyListener(view);
        TJPlacement placement = new TJPlacement(activity, "offers", listener);
        // Content is requested before wrapping, so the placement is ready when showAd runs.
        placement.requestContent();
        AdWrapper wrapper = TapjoyWrapper.getWrapper(activity, view, listener, placement);
        assertReceivedThenShown(wrapper);
        wrapper.pause();
        wrapper.resume();
        // pause and resume map to Tapjoy's activity stop and start.
        assertEquals(Arrays.asList("onActivityStop", "onActivityStart"), Tapjoy.activityCalls);

        TapjoyListener emptyListener = new TapjoyListener(emptyView);
        TJPlacement unready = new TJPlacement(activity, "none", emptyListener);
        // Placement none was never filled or requested, so showAd reports a failure instead of
        // showing.
        TapjoyWrapper.getWrapper(activity, emptyView, emptyListener, unready).showAd();
        assertEquals(Collections.singletonList("failed:Error displaying rewarded ad"), emptyView.events);
    }

    @Test
    public void inMobiExtrasCarryTheDisplayManagerOnlyWhenGivenAndShowWaitsForReady() throws Exception {
        InMobiInterstitial.filledPlacements.add(5L);
        // Given a display manager, the extras carry its name and the InMobi SDK version.
        assertReceivedThenShown(InMobiWrapper.getWrapper(activity, view, 5L, "dm"));
        Map<String, String> extras = new HashMap<>();
        extras.put("displaymanager", "dm");
        extras.put("displaymanagerver", InMobiSdk.getVersion());
        assertEquals(extras, InMobiInterstitial.lastExtras);

        InMobiWrapper.getWrapper(activity, emptyView, 6L, null).showAd();
        // With a null display manager no extras are set at all.
        assertNull(InMobiInterstitial.lastExtras);
        // Placement 6 fails at load, and showAd then fails again since nothing is ready.
        assertEquals(Arrays.asList("failed:No fill", "failed:Error displaying interstitial ad"), emptyView.events);
    }

    @Test
    public void showAdWithoutALoadedAdOrAfterDestroyShowsNothing() throws Exception {
        // Flurry needs an open session, or its wrapper fails before the fetch and reports a
        // different message.
        FlurryAgent.onStartSession(activity);
        AdWrapper[] wrappers = {
                MyTargetWrapper.getWrapper(activity, view, 8),
                FacebookWrapper.getWrapper(activity, view, "none"),
                MobfoxWrapper.getWrapper(activity, view, "none", new MobfoxRequestParams()),
                FlurryWrapper.getWrapper(activity, view, "none"),
                AppnextWrapper.getWrapper(activity, view, AdType.INTERSTITIAL, "none"),
                AppnextWrapper.getWrapper(activity, view, AdType.VIDEO, "none"),
                SmaatoAdType.INTERSTITIAL.start(activity, view, 1, 2),
                SmaatoAdType.VIDEO.start(activity, view, 1, 2)};
        // Each wrapper's load has already failed; neither showAd, before or after destroy, may add
        // an event or throw.
        for (AdWrapper wrapper : wrappers) {
            wrapper.showAd();
            wrapper.destroy();
            wrapper.showAd();
        }
        // One load failure per wrapper, in array order, and nothing from the sixteen showAd calls.
        assertEquals(Arrays.asList("failed:No ad", "failed:No fill", "failed:No fill", "failed:FETCH error, code 20",
                "failed:No Ads", "failed:No Ads", "failed:No ad available", "failed:No ad available"), view.events);
    }

    @Test
    public void showFailuresReachTheViewInsteadOfThrowing() throws Exception {
        ChartboostWrapper.getWrapper(activity, view).showAd();
        TapjoyListener listener = new TapjoyListener(view);
        // A null placement must become a failure event rather than an exception.
        TapjoyWrapper.getWrapper(activity, view, listener, null).showAd();
        // Chartboost with no filled location gives the first two failures, Tapjoy the third.
        assertEquals(Arrays.asList("failed:No ad found", "failed:Error displaying interstitial ad",
                "failed:Error displaying rewarded ad"), view.events);
    }
}
