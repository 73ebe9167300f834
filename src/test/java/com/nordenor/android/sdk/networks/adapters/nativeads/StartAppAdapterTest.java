/*
 * Tests the StartApp native adapter, whose network answer is whatever the test puts in the static
 * StartAppNativeAd.answer. The first test moves a rendered view from detached to attached to
 * shown, with idle periods between, and checks that the one impression and the click are counted
 * on the ad details. The second test feeds two answers that carry no native ad.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.nordenor.android.sdk.R;
import com.nordenor.android.sdk.nativeads.NativeAdCallerTest;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;

import org.junit.After;
import org.junit.Test;

public class StartAppAdapterTest extends NativeAdCallerTest {

    @After
    public void tearDown() {
        // The answer is static, so it is cleared so that one test's ad cannot answer the next.
        StartAppNativeAd.answer = null;
    }

    /**
     * Sets the answer before building the adapter and loading, so the load sees it.
     */
    private void load(Ad answer) throws Exception {
        StartAppNativeAd.answer = answer;
        new StartAppAdapter(activity, ad);
        load();
    }

    @Test
    public void adShowsItsAssetsAndSendsOneImpressionOnceShownAndTheClick() throws Exception {
        StartAppNativeAd answer = new StartAppNativeAd(activity);
        NativeAdDetails details = new NativeAdDetails("Title", "Text", "Games", 4f, IMAGE_URL, IMAGE_URL, NativeAdDetails.CampaignAction.INSTALL);
        answer.getNativeAds().add(details);
        load(answer);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = ad.renderView(null, content);
        idle(2000);
        content.addView(view);
        idle(500);
        // Being rendered and attached to the content view is not enough: no impression has been
        // sent before show is called.
        assertEquals(0, details.impressionsSent);
        assertEquals("Title|Games|4.0|Text|INSTALL", texts(view));
        assertTrue(showsImage(view, R.id.example_ad_icon) && showsImage(view, R.id.example_ad_media) && showsSdkPrivacyIcon(view));
        idle(2000);
        show(view);
        idle(2000);
        view.findViewById(R.id.example_ad_call_to_action).performClick();
        assertEquals(1, details.impressionsSent);
        assertEquals(1, details.clicksSent);
        assertEquals(asList("received", "showed", "clicked"), events);
    }

    @Test
    public void nonNativeAnswerOrOneWithoutAdsIsNotReceived() throws Exception {
        load(new Ad());
        load(new StartAppNativeAd(activity));
        // Waits until both failures are recorded instead of checking right after load; each
        // message prints as "null".
        await(() -> events.size() > 1);
        assertEquals(asList("failed:null", "failed:null"), events);
    }
}
