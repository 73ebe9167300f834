package com.nordenor.android.sdk.networks.adapters.nativeads;

import static com.nordenor.android.sdk.nativeads.RecordingNativeAdListener.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.my.target.common.models.ImageData;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.nordenor.android.sdk.R;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.RecordingNativeAdListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyTargetNativeAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecordingNativeAdListener listener = new RecordingNativeAdListener();
    private final AdClientNativeAd ad = listener.newAd(activity);

    @After
    public void tearDown() {
        NativeAd.banners.clear();
    }

    private View load(String navigationType) throws Exception {
        ImageData image = new ImageData(IMAGE_URL, 16, 16);
        NativeAd.banners.put(7, new NativePromoBanner("Title", "Text", "Install", image, image, navigationType, 4.5f, "Games", "example.com"));
        new MyTargetNativeAdapter(activity, ad, 7);
        ad.load();
        listener.await();
        return show(ad, null, activity);
    }

    @Test
    public void storeAdShowsItsAssetsCountsOneImpressionAndReportsTaps() throws Exception {
        View view = load("store");
        assertEquals("Title|Games|4.5|Text|Install", texts(view));
        assertTrue(showsImage(view, R.id.example_ad_icon));
        assertTrue(showsImage(view, R.id.example_ad_media));
        assertTrue(showsImage(view, R.id.example_ad_privacy_icon));
        show(ad, view, activity);
        view.findViewById(R.id.example_ad_title).performClick();
        assertEquals(Arrays.asList("received", "showed", "clicked"), listener.events);
        ad.destroy();
        view.findViewById(R.id.example_ad_title).performClick();
        assertEquals(3, listener.events.size());
    }

    @Test
    public void webAdHasItsDomainAsSubtitle() throws Exception {
        assertEquals("Title|example.com||Text|Install", texts(load("web")));
    }

    @Test
    public void noAdFailsWithTheNetworksMessage() throws Exception {
        new MyTargetNativeAdapter(activity, ad, 8);
        ad.load();
        listener.await();
        assertEquals(Collections.singletonList("failed:No ad"), listener.events);
    }
}
