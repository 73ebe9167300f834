/*
 * Checks FlurryWrapper with the session FlurryAgent keeps: a wrapper made inside a session opened
 * by FlurrySessionHolder.init fetches and shows, one made without a session fails at once, and one
 * whose space has no ad fails the fetch. destroy is expected to end the session and resume to open
 * it again, but a wrapper made with no session opens none.
 */
package com.nordenor.android.sdk.networks.adapters.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.nordenor.android.sdk.networks.adapters.FlurrySessionHolder;
import com.nordenor.android.sdk.view.AdWrapper;
import com.nordenor.android.sdk.view.RecordingAdClientView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FlurryWrapperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final RecordingAdClientView view = new RecordingAdClientView();

    @After
    public void tearDown() {
        // The session and the holder's started flag are static and would leak into the next test.
        FlurryAdInterstitial.adSpacesWithAds.clear();
        FlurryAgent.onEndSession(context);
        FlurrySessionHolder.sessionStarted.set(false);
    }

    @Test
    public void fetchesAndDisplaysInTheSessionInitOpened() throws Exception {
        FlurryAdInterstitial.adSpacesWithAds.add("SPACE");
        FlurrySessionHolder.init(context, null, null, "KEY", "SPACE");

        FlurryWrapper.getWrapper(context, view, "SPACE").showAd();

        assertEquals("KEY", FlurryAgent.getApiKey());
        assertEquals(Arrays.asList("received", "showed"), view.events);
    }

    @Test
    public void noSessionOrNoFillFailsAndDestroyEndsTheSessionResumeReopensIt() throws Exception {
        AdWrapper noSession = FlurryWrapper.getWrapper(context, view, "SPACE");
        noSession.resume();
        // A wrapper made with no session opens none on resume.
        assertFalse(FlurryAgent.isSessionActive());

        FlurryAgent.onStartSession(context);
        AdWrapper wrapper = FlurryWrapper.getWrapper(context, view, "SPACE");
        wrapper.destroy();
        assertFalse(FlurryAgent.isSessionActive());
        // After destroy, showAd adds no event: only the two load failures are recorded.
        wrapper.showAd();
        wrapper.resume();

        assertTrue(FlurryAgent.isSessionActive());
        assertEquals(Arrays.asList("failed:Error loading interstitial ad", "failed:FETCH error, code 20"), view.events);
    }
}
