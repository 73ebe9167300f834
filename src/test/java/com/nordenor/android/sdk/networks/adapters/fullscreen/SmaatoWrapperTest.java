/*
 * Checks, under Robolectric, that the Smaato full-screen ad types start a load on the network's
 * FullScreenAd classes and pass the outcome to a RecordingAdClientView, which logs each callback
 * as a string in its events list. The tests steer the network classes through static fields
 * (adSpacesWithAds, lastLoaded) and feed a fix to the LocationTracker singleton, so tearDown
 * resets all of them after each test to keep one test's state out of the next.
 */
package com.nordenor.android.sdk.networks.adapters.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;

import com.nordenor.android.sdk.ParamParser;
import com.nordenor.android.sdk.location.LocationTracker;
import com.nordenor.android.sdk.location.LocationWatcher;
import com.nordenor.android.sdk.networks.adapters.fullscreen.SmaatoWrapper.SmaatoAdType;
import com.nordenor.android.sdk.view.RecordingAdClientView;
import com.smaato.soma.FullScreenAd;
import com.smaato.soma.UserSettings;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.video.Video;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SmaatoWrapperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // Clears the static ad-space set and last-loaded ad; then nulls LocationTracker's private
        // static instance by reflection, so the next getInstance builds a fresh tracker without
        // the earlier fix.
        FullScreenAd.adSpacesWithAds.clear();
        FullScreenAd.lastLoaded = null;
        Field instance = LocationTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void interstitialIsReceivedAndShown() throws Exception {
        RecordingAdClientView view = new RecordingAdClientView();
        // Marks ad space 7 as having an ad, so the load below succeeds; the video test uses space
        // 8, which is never added, and so gets a failure.
        FullScreenAd.adSpacesWithAds.add(7);

        // Arguments are publisher 11 and ad space 7; showAd is called on the wrapper that start
        // returns, so the expected order is received, then showed.
        SmaatoAdType.INTERSTITIAL.start(context, view, 11, 7).showAd();

        assertTrue(FullScreenAd.lastLoaded instanceof Interstitial);
        assertEquals(Arrays.asList("received", "showed"), view.events);
    }

    @Test
    public void videoRequestCarriesIdsParamsAndLocationAndAFailedLoadReachesTheView() throws Exception {
        Map<String, String> params = Collections.singletonMap("age", "30");
        LocationWatcher watcher = new LocationWatcher(context);
        Location fix = new Location("network");
        fix.setLatitude(52.5);
        fix.setLongitude(13.4);
        // Feeding the fix to the shared tracker is how the request's user settings get latitude
        // 52.5 and longitude 13.4.
        LocationTracker.getInstance(context).onLocationChanged(fix);
        RecordingAdClientView view = new RecordingAdClientView(new ParamParser(params, null), watcher);

        // No showAd here, because space 8 has no ad and the load ends in a failure rather than a
        // receipt.
        SmaatoAdType.VIDEO.start(context, view, 11, 8);

        Video video = (Video) FullScreenAd.lastLoaded;
        assertEquals(11, video.getAdSettings().getPublisherId());
        assertEquals(8, video.getAdSettings().getAdspaceId());
        UserSettings settings = video.getUserSettings();
        assertEquals(params, settings.getCustomParameters());
        // A delta of 0 demands the exact coordinates of the fix, with no rounding on the way.
        assertEquals(52.5, settings.getLatitude(), 0);
        assertEquals(13.4, settings.getLongitude(), 0);
        assertEquals(Arrays.asList("failed:No ad available"), view.events);
    }
}
