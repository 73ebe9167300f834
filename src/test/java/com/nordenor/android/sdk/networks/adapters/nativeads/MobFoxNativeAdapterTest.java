/*
 * Tests MobFoxNativeAdapter against MobFox native classes whose static maps hold ads by hash, log
 * each request, and record each tracker URL hit in MobFoxRequest.requested. load checks the gdpr
 * and gdpr_consent params on the first request. Tests set consent on the shared
 * ConsentInformationManager, and tearDown resets it along with the static lists.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;
import com.mobfox.sdk.nativeads.*;
import com.mobfox.sdk.networking.MobFoxRequest;
import com.nordenor.android.sdk.R;
import com.nordenor.android.sdk.nativeads.NativeAdCallerTest;

import org.junit.After;
import org.junit.Test;

public class MobFoxNativeAdapterTest extends NativeAdCallerTest {

    private final ConsentInformationManager consent = ConsentInformationManager.getInstance(activity);

    @After
    public void tearDown() {
        Native.ads.clear();
        Native.requests.clear();
        MobFoxRequest.requested.clear();
        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        consent.setLocationStatus(LocationStatus.UNKNOWN);
    }

    private void load(String hash, String gdpr, String gdprConsent) throws Exception {
        // Uses the ad and the load() inherited from NativeAdCallerTest.
        new MobFoxNativeAdapter(activity, ad, hash);
        load();
        // The two flags are compared as one joined string, e.g. "1" plus "1" gives "11" for an EEA
        // user with personalized consent. Index 0 is valid because tearDown clears requests.
        assertEquals(gdpr + gdprConsent, Native.requests.get(0).getParam("gdpr") + Native.requests.get(0).getParam("gdpr_consent"));
    }

    @Test
    public void adCarriesConsentFiresTrackersAndOpensItsLinkOnTap() throws Exception {
        consent.setLocationStatus(LocationStatus.IN_EEA);
        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        // Two images, filling the icon and then the media slot; three texts, filling title,
        // description and call to action.
        Native.ads.put("hash", new NativeAd(asList(new ImageItem(IMAGE_URL, 1, 1), new ImageItem(IMAGE_URL, 2, 2)),
                asList(new TextItem("Title"), new TextItem("Text"), new TextItem("Go")),
                asList(new Tracker("impression")), asList(new Tracker("click")), "https://ad.example/landing"));
        load("hash", "1", "1");
        View view = show(null);
        // Rendering alone fires no tracker; the impression fires only after the 2000 ms idle.
        assertEquals(asList(), MobFoxRequest.requested);
        assertEquals("Title|||Text|Go", texts(view));
        assertTrue(showsImage(view, R.id.example_ad_icon) && showsImage(view, R.id.example_ad_media));
        idle(2000);
        assertEquals(asList("impression"), MobFoxRequest.requested);
        // Tapping the icon fires the click tracker and opens the landing URL in an ACTION_VIEW
        // intent.
        view.findViewById(R.id.example_ad_icon).performClick();
        assertEquals(asList("impression", "click"), MobFoxRequest.requested);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://ad.example/landing", intent.getAction() + " " + intent.getDataString());
        assertEquals(asList("received", "showed", "clicked"), events);
    }

    @Test
    public void adWithOneImageAndTwoTextsShowsWhatItHas() throws Exception {
        Native.ads.put("short", new NativeAd(asList(new ImageItem(IMAGE_URL, 1, 1)), asList(new TextItem("Title"), new TextItem("Text")),
                asList(), asList(), "https://ad.example/landing"));
        // The default UNKNOWN statuses give "0" for both flags.
        load("short", "0", "0");
        View view = show(null);
        // With two texts the call-to-action slot stays empty; with no idle, no showed event
        // follows.
        assertEquals("Title|||Text|", texts(view));
        assertTrue(showsImage(view, R.id.example_ad_icon));
        assertEquals(asList("received"), events);
    }

    @Test
    public void withoutConsentOrEeaFlagsAreZeroAndANetworkErrorFails() throws Exception {
        consent.setLocationStatus(LocationStatus.NOT_IN_EEA);
        load("none", "0", "0");
        // No ad is stored under "none", so the load reports "No fill".
        assertEquals(asList("failed:No fill"), events);
    }
}
