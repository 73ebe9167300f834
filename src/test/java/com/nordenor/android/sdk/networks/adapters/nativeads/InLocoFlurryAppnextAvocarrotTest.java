/*
 * Tests the In Loco Media, Flurry, Appnext and Avocarrot native adapters by building an
 * AdClientNativeAd with the example renderer, attaching an adapter, loading, rendering into the
 * activity's content view and reading back texts, images and the events list inherited from
 * NativeAdCallerTest. Each network is driven through static fields on its classes (responses, ads,
 * lastRequest, lastFetched, initialized flags). Consent is set per test on the
 * ConsentInformationManager singleton, and targeting on one TargetingParams that every ad here
 * shares. tearDown resets each of those statics and both consent statuses, so the result of a test
 * does not depend on which tests ran before it.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import static com.nordenor.android.sdk.R.id.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.appnext.core.AppnextSdk;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdView;
import com.appnext.nativeads.PrivacyIcon;
import com.avocarrot.sdk.Avocarrot;
import com.avocarrot.sdk.nativeassets.NativeAssetsAdPool;
import com.avocarrot.sdk.nativeassets.model.NativeAssets;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdNative;
import com.inlocomedia.android.ads.AdError;
import com.inlocomedia.android.ads.InLocoMediaOptions;
import com.inlocomedia.android.ads.nativeads.NativeAdManager;
import com.inlocomedia.android.ads.nativeads.NativeAdResponse;
import com.nordenor.android.sdk.Configuration;
import com.nordenor.android.sdk.ParamParser;
import com.nordenor.android.sdk.example.ExampleActivity;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.NativeAdCallerTest;
import com.nordenor.android.sdk.networks.adapters.FlurrySessionHolder;
import com.nordenor.android.sdk.type.TargetingParams;
import com.nordenor.android.sdk.view.AbstractAdClientView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/** Jobs 18-21: the In Loco Media, Flurry, Appnext and Avocarrot native adapters. */
public class InLocoFlurryAppnextAvocarrotTest extends NativeAdCallerTest {

    /**
     * Singleton for the activity; tests change its consent and location status, and tearDown puts
     * both back to UNKNOWN.
     */
    private final ConsentInformationManager consent = ConsentInformationManager.getInstance(activity);
    /**
     * Shared by nad, avocarrotAd and every newAd, so categories a test sets reach whichever ad it
     * loads.
     */
    private final TargetingParams targeting = new TargetingParams();
    /**
     * Field initialisers run in order, so targeting is already set when newAd reads it here.
     */
    private final AdClientNativeAd nad = newAd();
    /**
     * Two distinct drawables, so assertSame can tell which one landed in the icon, media and
     * privacy slots.
     */
    private final Drawable image = new ColorDrawable(1), adChoice = new ColorDrawable(2);
    /**
     * Set by avocarrotAd's listener to the view it renders on receipt; loadAvocarrot returns it.
     */
    private View received;
    /** For Avocarrot, the caller renders the ad inside onReceivedAd, as ExampleActivity does. */
    private final AdClientNativeAd avocarrotAd = new AdClientNativeAd(activity, new RecordingListener() {
        @Override
        public void onReceivedAd(AdClientNativeAd nativeAd, boolean isReceived) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Rendering and attaching happen before super records the event, so the view is in
            // place by the time await sees the events list grow.
            content.addView(received = nativeAd.renderView(null, content));
            super.onReceivedAd(nativeAd, isReceived);
        }
    }, new ParamParser(null, targeting), ExampleActivity.newRenderer());

    @After
    public void tearDown() {
        // Ending the Flurry session and clearing the holder flag together lets the next test start
        // with no active session and a cleared started flag.
        NativeAdManager.responses.clear();
        FlurryAdNative.ads.clear();
        FlurryAgent.onEndSession(activity);
        FlurrySessionHolder.sessionStarted.set(false);
        NativeAd.ads.clear();
        AppnextSdk.initialized = false;
        NativeAssetsAdPool.ads.clear();
        // The chained assignment nulls all three Avocarrot flags; null is the unset state that
        // later assertNull checks expect.
        Avocarrot.consent = Avocarrot.testMode = Avocarrot.debugMode = null;
        AbstractAdClientView.setTestMode(false);
        Configuration.setDebug(false);
        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        consent.setLocationStatus(LocationStatus.UNKNOWN);
    }

    /** A native ad with the caller's targeting params, on the example's layout. */
    private AdClientNativeAd newAd() {
        return new AdClientNativeAd(activity, listener, new ParamParser(null, targeting), ExampleActivity.newRenderer());
    }

    private View load(AdClientNativeAd ad) {
        // Loads report asynchronously, so the count is taken first and await blocks until a
        // callback adds an event; only then is a new view rendered.
        int before = events.size();
        ad.load();
        await(() -> events.size() > before);
        return render(ad, null);
    }

    private View render(AdClientNativeAd ad, View convertView) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = ad.renderView(convertView, content);
        // A reused convertView is already a child of content; adding it again would throw, so only
        // a new view is added.
        if (convertView == null) {
            content.addView(view);
        }
        // Runs tasks posted to the main looper during rendering before the caller asserts on the
        // view.
        ShadowLooper.idleMainLooper();
        return view;
    }

    private static Drawable drawable(View view, int id) {
        // Image slots in the example layout are ViewGroups whose first child is an ImageView; this
        // returns that ImageView's drawable.
        return ((ImageView) ((ViewGroup) view.findViewById(id)).getChildAt(0)).getDrawable();
    }

    @Test
    public void inLocoMedia() throws Exception {
        // The response's fields line up with texts() as title, subtitle, rating, text and call to
        // action, giving "Title|New|4.5|Text|Go".
        NativeAdResponse response = new NativeAdResponse("Title", "New", "Text", "Go", null, null, 4.5f, "http://example.com");
        NativeAdManager.responses.put("UNIT", response);
        // A custom param put on the ad's ParamParser after construction still reaches the request,
        // as lastRequest shows.
        nad.getParamParser().getCustomParams().put("age", "30");
        new InLocoMediaNativeAdapter(activity, nad, "APP", "UNIT");
        View view = load(nad);
        assertEquals("30", NativeAdManager.lastRequest.getCustomParams().get("age"));
        assertEquals("APP", InLocoMediaOptions.getInstance(activity).getAdsKey());
        assertEquals("Title|New|4.5|Text|Go", texts(view));
        // An error that arrives after the ad was received adds no failed event; the final list has
        // none.
        NativeAdManager.lastListener.onAdError(new AdError("late"));
        view.findViewById(example_ad_title).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        idle(2000);
        // Re-rendering into the same view and waiting again counts no second impression:
        // impressions stays 1 and showed appears once, after the earlier click.
        render(nad, view);
        idle(2000);
        assertEquals(1, response.impressions);
        assertEquals(asList("received", "clicked", "showed"), events);
    }

    @Test
    public void inLocoMediaEmptyResponseNoFillAndFailedPerformClick() throws Exception {
        // Three cases: EMPTY maps to a null response, NONE has no entry, and NO_LINK has only a
        // title.
        NativeAdManager.responses.put("EMPTY", null);
        NativeAdManager.responses.put("NO_LINK", new NativeAdResponse("Title", null, null, null, null, null, 0, null));
        for (String unit : new String[]{"EMPTY", "NONE", "NO_LINK"}) {
            AdClientNativeAd ad = newAd();
            new InLocoMediaNativeAdapter(activity, ad, "APP", unit);
            View view = load(ad);
            // A late onAdReceived sent to the newest listener after each outcome adds nothing, as
            // the expected events show.
            NativeAdManager.lastListener.onAdReceived(new NativeAdResponse("Late", null, null, null, null, null, 0, null));
            // Clicking the view, including NO_LINK's, which has no link, adds no clicked event and
            // throws nothing.
            view.performClick();
        }
        assertEquals(asList("failed:[IN_LOCO_MEDIA][NATIVE]: Failed to receive ad, empty response",
                "failed:" + AdError.NO_FILL, "received"), events);
    }

    private View loadFlurry(String rating) {
        Map<String, String> assets = new HashMap<>();
        // Alternating key and value pairs; for example values[0], "secImage", maps to values[1].
        // Only the rating changes between tests.
        String[] values = {"secImage", IMAGE_URL, "secHqImage", IMAGE_URL, "secHqBrandingLogo", IMAGE_URL,
                "headline", "Title", "summary", "Text", "callToAction", "Go", "appRating", rating};
        for (int i = 0; i < values.length; i += 2) {
            assets.put(values[i], values[i + 1]);
        }
        FlurryAdNative.ads.put("SPACE", assets);
        return load(nad);
    }

    @Test
    public void flurry() throws Exception {
        AbstractAdClientView.setTestMode(true);
        new FlurryNativeAdAdapter(activity, nad, "KEY", "SPACE");
        nad.resume();
        // Resuming before any load does not start a Flurry session.
        assertFalse(FlurryAgent.isSessionActive());
        View view = loadFlurry("4/5");
        assertEquals("KEY", FlurryAgent.getApiKey());
        assertTrue(FlurryAdNative.lastFetched.getTargeting().isEnableTestAds());
        // Rating "4/5" shows as 4.0; the subtitle is empty because no asset fills it.
        assertEquals("Title||4.0|Text|Go", texts(view));
        assertTrue(showsImage(view, example_ad_icon) && showsImage(view, example_ad_media) && showsImage(view, example_ad_privacy_icon));
        view.performClick();
        assertEquals(asList("received", "showed", "clicked"), events);
        nad.destroy();
        // destroy ends the session, and a later resume starts one again.
        assertFalse(FlurryAgent.isSessionActive());
        nad.resume();
        assertTrue(FlurryAgent.isSessionActive());
    }

    @Test
    public void flurryBadRatingsAndNoTestAds() throws Exception {
        new FlurryNativeAdAdapter(activity, nad, "KEY", "SPACE");
        // Both "0/5" and the unparsable "x/5" leave the rating slot empty.
        assertEquals("Title|||Text|Go", texts(loadFlurry("0/5")));
        // Without setTestMode(true), the fetch does not ask for test ads.
        assertFalse(FlurryAdNative.lastFetched.getTargeting().isEnableTestAds());
        assertEquals("Title|||Text|Go", texts(loadFlurry("x/5")));
    }

    private View loadAppnext(String videoUrl) throws Exception {
        // Categories are set before the load so the adapter can pass them on when consent allows.
        targeting.setCategories(asList("Sports", "News"));
        NativeAd.ads.put("P", new NativeAd.Content(IMAGE_URL, IMAGE_URL, "Title", "Games", "Text", "4.5", "Go", videoUrl));
        new AppnextNativeAdapter(activity, nad, "P");
        return load(nad);
    }

    @Test
    public void appnext() throws Exception {
        View view = loadAppnext("file:video.mp4");
        assertTrue(AppnextSdk.initialized);
        // Without personalized consent the request carries no categories.
        assertNull(NativeAd.lastLoaded.getRequest().getCategories());
        assertEquals("Title|Games|4.5|Text|Go", texts(view));
        // The adapter wraps the rendered layout in Appnext's NativeAdView, placed as the root's
        // first child.
        assertTrue(((ViewGroup) view).getChildAt(0) instanceof NativeAdView);
        // A file URL video adds a VideoView to the media slot, after its first child.
        assertTrue(((ViewGroup) view.findViewById(example_ad_media)).getChildAt(1) instanceof VideoView);
        view.findViewById(example_ad_title).performClick();
        nad.destroy();
        // After destroy, a click adds no second clicked event.
        view.findViewById(example_ad_title).performClick();
        assertEquals(asList("received", "showed", "clicked"), events);
    }

    @Test
    public void appnextCategoryWithConsentBlankVideoAndPrivacyIconSize() throws Exception {
        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        // A blank video URL leaves the image showing in the media slot.
        View view = loadAppnext(" ");
        // With personalized consent only the first category, Sports, goes into the request.
        assertEquals("Sports", NativeAd.lastLoaded.getRequest().getCategories());
        assertTrue(showsImage(view, example_ad_media));
        View layoutIcon = view.findViewById(example_ad_privacy_icon);
        // The padding set on the layout's icon slot shows up on the SDK's PrivacyIcon after a
        // re-render, for example right padding 3; a second PrivacyIcon is not added.
        layoutIcon.setPadding(1, 2, 3, 4);
        render(nad, view);
        ViewGroup wrapper = (ViewGroup) ((ViewGroup) view).getChildAt(0);
        View privacyIcon = wrapper.getChildAt(0);
        assertFalse(wrapper.getChildAt(1) instanceof PrivacyIcon);
        assertEquals(layoutIcon.getLayoutParams().height, privacyIcon.getLayoutParams().height);
        assertEquals(3, privacyIcon.getPaddingRight());
    }

    private View loadAvocarrot(NativeAssets.AdChoice choice) throws Exception {
        // The same image object serves as icon and media, so both slots must hold exactly that
        // drawable.
        NativeAssets.Image img = new NativeAssets.Image(null, 1, 1, image);
        NativeAssetsAdPool.ads.put("P", new NativeAssets("Title", "Text", "Go", img, img, choice, new NativeAssets.Rating(4.5)));
        new AvocarrotNativeAdapter(activity, avocarrotAd, "P");
        // Uses avocarrotAd, whose listener renders the view on receipt, and waits for the first
        // event before running posted main-thread tasks.
        avocarrotAd.load();
        await(() -> !events.isEmpty());
        ShadowLooper.idleMainLooper();
        return received;
    }

    @Test
    public void avocarrot() throws Exception {
        AbstractAdClientView.setTestMode(true);
        Configuration.setDebug(true);
        targeting.setCategories(asList("Games"));
        View view = loadAvocarrot(new NativeAssets.AdChoice(new NativeAssets.Image(null, 1, 1, adChoice)));
        // The SDK's test mode and debug configuration are passed to Avocarrot as true flags.
        assertTrue(Avocarrot.testMode && Avocarrot.debugMode);
        assertEquals(targeting.getCategories(), Avocarrot.categories);
        assertEquals("Title||4.5|Text|Go", texts(view));
        assertSame(image, drawable(view, example_ad_icon));
        assertSame(image, drawable(view, example_ad_media));
        assertSame(adChoice, drawable(view, example_ad_privacy_icon));
        view.findViewById(example_ad_title).performClick();
        assertEquals(asList("received", "showed", "clicked"), events);
        avocarrotAd.destroy();
        // After destroy, renderView gives null.
        assertNull(avocarrotAd.renderView(null, null));
    }

    @Test
    public void avocarrotConsentOutsideTestModeWithoutAdChoice() throws Exception {
        // Outside the EEA, consent is true even with the status still UNKNOWN.
        consent.setLocationStatus(LocationStatus.NOT_IN_EEA);
        View view = loadAvocarrot(null);
        assertTrue(Avocarrot.consent);
        // Outside test mode, both flags stay unset.
        assertNull(Avocarrot.testMode);
        assertNull(Avocarrot.debugMode);
        // With no AdChoice asset the SDK's own privacy icon is shown.
        assertTrue(showsSdkPrivacyIcon(view));
        // Inside the EEA, consent is true only for PERSONALIZED; every status is checked on a
        // fresh ad for unit NONE.
        for (ConsentStatus status : ConsentStatus.values()) {
            consent.setConsentStatus(status);
            consent.setLocationStatus(LocationStatus.IN_EEA);
            AdClientNativeAd ad = newAd();
            new AvocarrotNativeAdapter(activity, ad, "NONE");
            ad.load();
            assertEquals(status == ConsentStatus.PERSONALIZED, Avocarrot.consent);
        }
        // The failures are posted to the main looper; after idling, the last event is the no-fill
        // failure.
        ShadowLooper.idleMainLooper();
        assertEquals("failed:NO_FILL", events.get(events.size() - 1));
    }
}
