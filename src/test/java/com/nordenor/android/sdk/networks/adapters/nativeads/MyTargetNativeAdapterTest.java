/*
 * Tests MyTargetNativeAdapter with promo banners kept by slot id in the static NativeAd.banners
 * map; load stores a banner for slot 7, attaches the adapter, loads, and renders a new view.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.view.View;

import com.my.target.common.models.ImageData;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.nordenor.android.sdk.R;
import com.nordenor.android.sdk.nativeads.NativeAdCallerTest;

import org.junit.After;
import org.junit.Test;

public class MyTargetNativeAdapterTest extends NativeAdCallerTest {

    @After
    public void tearDown() {
        NativeAd.banners.clear();
    }

    private View load(String navigationType, ImageData image) throws Exception {
        // navigationType picks the subtitle: store ads show the category, Games, and web ads show
        // the domain, example.com.
        NativeAd.banners.put(7, new NativePromoBanner("Title", "Text", "Install", image, image, navigationType, 4.5f, "Games", "example.com"));
        new MyTargetNativeAdapter(activity, ad, 7);
        load();
        return show(null);
    }

    @Test
    public void storeAdShowsItsAssetsCountsOneImpressionAndReportsTaps() throws Exception {
        View view = load("store", new ImageData(IMAGE_URL, 16, 16));
        assertEquals("Title|Games|4.5|Text|Install", texts(view));
        assertTrue(showsImage(view, R.id.example_ad_icon) && showsImage(view, R.id.example_ad_media) && showsSdkPrivacyIcon(view));
        // Rendering again into the same view adds no second showed event.
        show(view);
        view.findViewById(R.id.example_ad_title).performClick();
        assertEquals(asList("received", "showed", "clicked"), events);
        ad.destroy();
        view.findViewById(R.id.example_ad_title).performClick();
        // After destroy, a tap is not reported, so the count stays at 3.
        assertEquals(3, events.size());
    }

    @Test
    public void webAdWithoutImagesIsReceivedWithItsDomainAsSubtitle() throws Exception {
        // With null images the ad is still received, and the rating slot stays empty.
        assertEquals("Title|example.com||Text|Install", texts(load("web", null)));
        assertEquals("received", events.get(0));
    }

    @Test
    public void noAdFailsWithTheNetworksMessage() throws Exception {
        // Slot 8 has no banner, so the load fails with the network's own message.
        new MyTargetNativeAdapter(activity, ad, 8);
        load();
        assertEquals(asList("failed:No ad"), events);
    }
}
