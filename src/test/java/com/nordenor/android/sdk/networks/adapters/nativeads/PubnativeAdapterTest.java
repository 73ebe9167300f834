/*
 * Tests the Pubnative native adapter against a network whose answers come from the static
 * PNRequest.ads map, keyed by ad space, and whose targeting is the static Pubnative targeting map.
 * Each test builds an adapter over the inherited ad, loads it and compares the inherited events
 * list with the expected order of callbacks.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.nordenor.android.sdk.R;
import com.nordenor.android.sdk.nativeads.NativeAdCallerTest;

import net.pubnative.sdk.core.Pubnative;
import net.pubnative.sdk.core.request.PNAdModel;
import net.pubnative.sdk.core.request.PNRequest;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;

public class PubnativeAdapterTest extends NativeAdCallerTest {

    @After
    public void tearDown() {
        // Both maps are static, so they are reset after each test; otherwise a space put in by one
        // test would still fill the next.
        PNRequest.ads.clear();
        Pubnative.setTargeting(Collections.<String, String>emptyMap());
    }

    @Test
    public void adShowsWithTheNetworksPrivacyIconAndReportsImpressionAndTaps() throws Exception {
        ad.getParamParser().getCustomParams().put("age", "30");
        PNRequest.ads.put("space", new PNAdModel("Title", "Text", "Get", IMAGE_URL, IMAGE_URL, 5f, IMAGE_URL, "https://info.example"));
        new PubnativeAdapter(activity, ad, "key", "space");
        ad.load();
        // The custom param set before loading must reach the network's targeting by the time load
        // returns.
        assertEquals("30", Pubnative.getTargeting().get("age"));
        View view = show(null);
        // The second field, "Games" in the StartApp test, is empty for this model, and the 5f
        // rating prints as 5.0.
        assertEquals("Title||5.0|Text|Get", texts(view));
        assertTrue(showsImage(view, R.id.example_ad_privacy_icon) && !showsSdkPrivacyIcon(view));
        assertTrue(showsImage(view, R.id.example_ad_icon) && showsImage(view, R.id.example_ad_media));
        view.performClick();
        assertEquals(asList("received", "showed", "clicked"), events);
        // Tapping the network's own privacy icon must open the info URL given as the model's last
        // argument in a view intent.
        view.findViewById(R.id.example_ad_privacy_icon).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://info.example", intent.getAction() + " " + intent.getDataString());
    }

    @Test
    public void failedRequestFailsAtOnceOnTheUiThread() throws Exception {
        // The space "none" has no entry in the map, so the failure must be recorded by the time
        // load returns, with no wait.
        new PubnativeAdapter(activity, ad, "key", "none");
        ad.load();
        assertEquals(asList("failed:No fill"), events);
    }
}
