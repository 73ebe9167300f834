/*
 * Checks that VungleWrapper plays an ad through VunglePub only for a placement listed in the
 * static playablePlacements set, and that outcomes reach a RecordingAdClientView through the
 * shared VungleListener. The listener wraps the view and is registered on each VunglePub before
 * any wrapper is made. tearDown empties the static placement set between tests.
 */
package com.nordenor.android.sdk.networks.adapters.fullscreen;

import static org.junit.Assert.assertEquals;

import com.nordenor.android.sdk.listeners.VungleListener;
import com.nordenor.android.sdk.view.AdWrapper;
import com.nordenor.android.sdk.view.RecordingAdClientView;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VunglePub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VungleWrapperTest {

    private final RecordingAdClientView view = new RecordingAdClientView();
    private final VungleListener listener = new VungleListener(view);

    @After
    public void tearDown() {
        VunglePub.playablePlacements.clear();
    }

    @Test
    public void showAdPlaysThePlayablePlacement() throws Exception {
        VunglePub vunglePub = new VunglePub();
        vunglePub.addEventListeners(listener);
        VunglePub.playablePlacements.add("P1");

        // P1 is playable, so showAd leads to exactly one showed event through the listener.
        VungleWrapper.getWrapper(view, vunglePub, listener, "P1").showAd();

        assertEquals(Arrays.asList("showed"), view.events);
    }

    @Test
    public void failuresReachTheViewAndLifecycleReachesVunglePub() throws Exception {
        final List<String> calls = new ArrayList<>();
        // Subclass whose playAd throws for BROKEN to reach the exception path, and whose onPause
        // and onResume only log to calls, so the test can see what the wrapper forwards.
        VunglePub vunglePub = new VunglePub() {
            @Override
            public void playAd(String placementReferenceId, AdConfig adConfig) {
                if ("BROKEN".equals(placementReferenceId)) {
                    throw new IllegalStateException("player broke");
                }
                super.playAd(placementReferenceId, adConfig);
            }

            @Override
            public void onPause() {
                calls.add("pause");
            }

            @Override
            public void onResume() {
                calls.add("resume");
            }
        };
        vunglePub.addEventListeners(listener);
        VunglePub.playablePlacements.addAll(Arrays.asList("BROKEN", "P1"));

        // NONE is not in playablePlacements, so this gives the network's failure message, trailing
        // space included, and no play.
        VungleWrapper.getWrapper(view, vunglePub, listener, "NONE").showAd();
        // BROKEN is playable but playAd throws; the exception's message reaches the view as a
        // failure.
        VungleWrapper.getWrapper(view, vunglePub, listener, "BROKEN").showAd();
        AdWrapper wrapper = VungleWrapper.getWrapper(view, vunglePub, listener, "P1");
        wrapper.pause();
        wrapper.resume();
        // After destroy, showAd on P1 adds no showed event; the final list holds only the two
        // failures.
        wrapper.destroy();
        wrapper.showAd();

        assertEquals(Arrays.asList("failed:Unable To Play Ad ", "failed:player broke"), view.events);
        // Only pause and resume are overridden to log, so this shows both were forwarded, in call
        // order.
        assertEquals(Arrays.asList("pause", "resume"), calls);
    }
}
