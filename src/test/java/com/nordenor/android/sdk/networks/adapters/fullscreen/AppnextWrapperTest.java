/*
 * Checks AppnextWrapper against the Appnext classes' static state: placementsWithAds decides which
 * placements fill and lastLoaded holds the ad last loaded. The view's ParamParser carries
 * "categories" = "Games", which must reach that ad only under personalized consent. The
 * interstitial and video types each map to their own Appnext class.
 */
package com.nordenor.android.sdk.networks.adapters.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.Ad;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.ConsentStatus;
import com.nordenor.android.sdk.ParamParser;
import com.nordenor.android.sdk.networks.adapters.NetworkSdkInitializer.AdType;
import com.nordenor.android.sdk.view.RecordingAdClientView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppnextWrapperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final RecordingAdClientView view = new RecordingAdClientView(
            new ParamParser(Collections.singletonMap("categories", "Games"), null), null);

    @After
    public void tearDown() {
        // This state and the consent status are process-wide, so each test resets them to keep the
        // next one from seeing filled placements or consent.
        Ad.placementsWithAds.clear();
        Ad.lastLoaded = null;
        ConsentInformationManager.getInstance(context).setConsentStatus(ConsentStatus.UNKNOWN);
    }

    @Test
    public void loadsAndShowsEachKind() throws Exception {
        // Both kinds below use placement P, so both fill.
        Ad.placementsWithAds.add("P");

        AppnextWrapper.getWrapper(context, view, AdType.INTERSTITIAL, "P").showAd();
        assertTrue(Ad.lastLoaded instanceof Interstitial);
        AppnextWrapper.getWrapper(context, view, AdType.VIDEO, "P").showAd();
        assertTrue(Ad.lastLoaded instanceof FullScreenVideo);

        assertEquals(Arrays.asList("received", "showed", "received", "showed"), view.events);
    }

    @Test
    public void categoriesReachTheAdOnlyWhenTargetingIsAllowed() throws Exception {
        AppnextWrapper.getWrapper(context, view, AdType.VIDEO, "P");
        // At the consent status a test starts with, the categories stay off the ad.
        assertNull(Ad.lastLoaded.getCategories());

        ConsentInformationManager.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
        AppnextWrapper.getWrapper(context, view, AdType.INTERSTITIAL, "P");

        assertEquals("Games", Ad.lastLoaded.getCategories());
        // P was never filled here, so both loads fail with Appnext's "No Ads".
        assertEquals(Arrays.asList("failed:No Ads", "failed:No Ads"), view.events);
    }
}
