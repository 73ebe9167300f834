/*
 * Tests the MoPub, Facebook, InMobi and Mintegral native adapters by loading each through
 * AdClientNativeAd, then checking rendered texts and images, the network views the adapters place
 * in AdClientIconView and AdClientMediaView slots, and the events in the shared listener. The
 * network classes are driven by static maps and flags (ads, lastRequest, status, campaigns,
 * preloads). For MoPub and Mintegral, a load before the SDK reports initialization fails, and the
 * load after it succeeds. tearDown resets all of these plus the consent status.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import static com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder.ViewType.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Looper;
import android.view.*;
import android.widget.ImageView;

import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.ConsentStatus;
import com.facebook.ads.*;
import com.inmobi.ads.InMobiNative;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.*;
import com.mopub.common.MoPub;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.StaticNativeAd;
import com.nordenor.android.sdk.ParamParser;
import com.nordenor.android.sdk.R;
import com.nordenor.android.sdk.nativeads.*;
import com.nordenor.android.sdk.nativeads.view.*;
import com.nordenor.android.sdk.type.TargetingParams;

import org.junit.*;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;

/** The MoPub, Facebook, InMobi and Mintegral native adapters, through AdClientNativeAd and the stand-ins. */
public class NetworkNativeAdaptersTest extends NativeAdCallerTest {
    /**
     * A campaign without the video type; it is the image campaign in the last two tests and the
     * second campaign in the video test.
     */
    private final Campaign image = new Campaign("App", "Text", "Install", 4.5, IMAGE_URL, IMAGE_URL);

    @After
    public void tearDown() {
        MoPub.sdkInitialized = false;
        MoPubNative.ads.clear();
        MoPubNative.lastRequest = null;
        ConsentInformationManager.getInstance(activity).setConsentStatus(ConsentStatus.UNKNOWN);
        NativeAdBase.ads.clear();
        InMobiNative.ads.clear();
        InMobiNative.lifecycleCalls.clear();
        MIntegralSDK.status = MIntegralSDK.Status.NOT_INITIALIZED;
        MIntegralSDK.preloads.clear();
        MtgNativeHandler.campaigns.clear();
    }

    private AdClientNativeAd ad(AdClientNativeAdBinder binder) {
        // Builds an ad on the given binder, for tests whose layout binds fewer views than the
        // default renderer.
        return new AdClientNativeAd(activity, listener, new ParamParser(null, null), new AdClientNativeAdRenderer(binder));
    }

    /** Renders another ad into a new view put in the activity. */
    private View showAd(AdClientNativeAd ad) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = ad.renderView(null, content);
        content.addView(view);
        ShadowLooper.idleMainLooper();
        return view;
    }

    private static List<String> videoEvents(AdClientNativeAd ad) {
        List<String> events = new ArrayList<>();
        // A dynamic proxy records the name of each callback method called, so tests can check
        // video event order; its boolean return is ignored for void methods.
        ad.setNativeAdMediaControllerCallback((NativeAdMediaControllerCallback) Proxy.newProxyInstance(NativeAdMediaControllerCallback.class.getClassLoader(),
                new Class<?>[]{NativeAdMediaControllerCallback.class}, (proxy, method, args) -> events.add(method.getName())));
        return events;
    }

    private static View networkMediaView(View view) {
        // Gives the network's view that the adapter put into the media slot.
        return ((AdClientMediaView) view.findViewById(R.id.example_ad_media)).getThirdPartyMediaView();
    }

    /** A new ad view whose icon and media views show another network's views. */
    private View otherNetworksAdView() {
        // Icon and media slots are filled with foreign views, so tests can check that an adapter
        // replaces or removes them.
        View view = ad.getRenderer().createAdView(activity, null);
        ((AdClientIconView) view.findViewById(R.id.example_ad_icon)).setThirdPartyIconView(new View(activity));
        ((AdClientMediaView) view.findViewById(R.id.example_ad_media)).setUpThirdPartyMediaView(new View(activity));
        return view;
    }

    @Test
    public void moPubStaticAdLoadsOnceInitializedShowsWithItsPrivacyIconAndOpensItsUrls() throws Exception {
        MoPubNative.ads.put("unit", new StaticNativeAd("Title", "Text", "Install", 4.5, IMAGE_URL, IMAGE_URL,
                "https://example.com/click", null, "https://example.com/privacy"));
        new MoPubNativeAdapter(activity, ad, "unit");
        // The first load runs before MoPub reports initialization and fails. After the looper
        // idles, the second load succeeds, which gives the failure followed by received.
        ad.load();
        ShadowLooper.idleMainLooper();
        ad.load();
        View view = show(null);
        assertEquals("Title||4.5|Text|Install", texts(view));
        assertTrue(showsImage(view, R.id.example_ad_icon) && showsImage(view, R.id.example_ad_media));
        View privacyIcon = view.findViewById(R.id.example_ad_privacy_icon);
        assertTrue(((ImageView) ((ViewGroup) privacyIcon).getChildAt(0)).getDrawable() instanceof ColorDrawable);
        // Idling one second lets the impression be counted before the clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.findViewById(R.id.example_ad_description).performClick();
        assertEquals("https://example.com/click", shadowOf(activity).getNextStartedActivity().getDataString());
        privacyIcon.performClick();
        assertEquals("https://example.com/privacy", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(asList("failed:[MoPub] Initialization not completed ", "received", "showed", "clicked"), events);
    }

    @Test
    public void moPubTargetingReachesTheRequestOnlyWhenAllowedAndNoFillFails() throws Exception {
        // Initialized up front, so both loads reach the request.
        MoPub.sdkInitialized = true;
        TargetingParams targeting = new TargetingParams();
        targeting.setLocation(new Location("network"));
        targeting.setCategories(asList("games", "news"));
        AdClientNativeAd ad = new AdClientNativeAd(activity, listener, new ParamParser(null, targeting), this.ad.getRenderer());
        new MoPubNativeAdapter(activity, ad, "unit");
        ad.load();
        // Without personalized consent, location and keywords are left off the request.
        assertNull(MoPubNative.lastRequest.getLocation());
        assertNull(MoPubNative.lastRequest.getKeywords());
        ConsentInformationManager.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
        ad.load();
        assertSame(targeting.getLocation(), MoPubNative.lastRequest.getLocation());
        // Categories are joined with commas into the keywords.
        assertEquals("games,news", MoPubNative.lastRequest.getKeywords());
        // No ad is stored for "unit", so each load fails with no fill.
        assertEquals(asList("failed:NETWORK_NO_FILL", "failed:NETWORK_NO_FILL"), events);
    }

    private void loadFacebook(AdClientNativeAd ad, String type) throws Exception {
        // The texts fill title, social context, body and call to action; social context lands in
        // the subtitle slot.
        NativeAdBase.ads.put("p", new NativeAdBase.Texts("Title", "Social", "Body", "Install"));
        new FacebookNativeAdAdapter(activity, ad, "p", type);
        ad.load();
    }

    @Test
    public void facebookNativeAdShowsItsViewsKeepsThemOnRerenderAndPassesItsEvents() throws Exception {
        List<String> video = videoEvents(ad);
        loadFacebook(ad, "NATIVE_AD");
        View view = show(null);
        assertEquals("Title|Social||Body|Install", texts(view));
        AdClientIconView icon = view.findViewById(R.id.example_ad_icon);
        View adIcon = icon.getThirdPartyIconView();
        MediaView media = (MediaView) networkMediaView(view);
        View adChoices = ((AdClientIconView) view.findViewById(R.id.example_ad_privacy_icon)).getThirdPartyIconView();
        assertTrue(adIcon instanceof AdIconView && adChoices instanceof AdChoicesView);
        // The media listener's play and complete callbacks map to onVideoPlay and
        // onVideoCompleted.
        media.getListener().onPlay(media);
        media.getListener().onComplete(media);
        assertEquals(asList("onVideoPlay", "onVideoCompleted"), video);
        // Re-rendering the same view keeps the same icon and media view objects.
        show(view);
        assertSame(adIcon, icon.getThirdPartyIconView());
        assertSame(media, networkMediaView(view));
        // A view holding another network's views gets Facebook's existing views moved into it.
        View other = show(otherNetworksAdView());
        assertSame(adIcon, ((AdClientIconView) other.findViewById(R.id.example_ad_icon)).getThirdPartyIconView());
        assertSame(media, networkMediaView(other));
        // A tap on the network's icon view is reported as the click.
        adIcon.performClick();
        assertEquals(asList("received", "showed", "clicked"), events);
    }

    @Test
    public void facebookBannerTakesTheIconSlotAndRemovesAnotherNetworksViews() throws Exception {
        View view = otherNetworksAdView();
        // The banner type puts its view in the icon slot and removes the foreign media view.
        loadFacebook(ad, "BANNER_NATIVE_AD");
        show(view);
        assertFalse(((AdClientMediaView) view.findViewById(R.id.example_ad_media)).hasThirdPartyMediaView());
        ((AdClientIconView) view.findViewById(R.id.example_ad_icon)).getThirdPartyIconView().performClick();
        assertEquals(asList("received", "clicked"), events);
    }

    @Test
    public void facebookLoadFailsAtOnceWhenTheLayoutLacksTheViewsItsTypeNeeds() throws Exception {
        // The layout binds only the icon and privacy icon slots. NATIVE_AD and the unknown type
        // fail at load for lack of a media view; BANNER_NATIVE_AD is received.
        for (String type : new String[]{"NATIVE_AD", "other", "BANNER_NATIVE_AD"}) {
            loadFacebook(ad(new AdClientNativeAdBinder(R.layout.example_native_ad).bindView(ICON_VIEW, R.id.example_ad_icon)
                    .bindView(PRIVACY_ICON_VIEW, R.id.example_ad_privacy_icon)), type);
        }
        assertTrue(events.get(0).startsWith("failed:[Facebook] No MEDIA_VIEW view available"));
        assertEquals(asList(events.get(0), events.get(0), "received"), events);
    }

    private AdClientNativeAd loadInMobi(AdClientNativeAd ad) throws Exception {
        InMobiNative.ads.put(5L, new InMobiNative.Content(IMAGE_URL, "Title", "Text", "Install", 4.5f, "https://example.com/landing"));
        new InMobiV3NativeAdapter(activity, ad, "app", 5L);
        ad.load();
        return ad;
    }

    @Test
    public void inMobiAdShowsItsViewSizedToTheMediaViewAndPassesItsEvents() throws Exception {
        View view = showAd(loadInMobi(ad));
        assertEquals("Title||4.5|Text|Install", texts(view));
        View media = view.findViewById(R.id.example_ad_media);
        // The network's view is the first child of the media slot's third-party view.
        View inMobiView = ((ViewGroup) networkMediaView(view)).getChildAt(0);
        // A laid-out, nonzero width makes the size match below meaningful.
        assertTrue(media.getWidth() > 2);
        assertEquals(media.getWidth(), inMobiView.getWidth());
        assertEquals(media.getHeight(), inMobiView.getHeight());
        view.findViewById(R.id.example_ad_title).performClick();
        assertEquals("https://example.com/landing", shadowOf(activity).getNextStartedActivity().getDataString());
        ad.pause();
        ad.resume();
        // pause and resume on the ad are forwarded to InMobi in order.
        assertEquals(asList("pause", "resume"), InMobiNative.lifecycleCalls);
        assertEquals(asList("received", "showed", "clicked"), events);
    }

    @Test
    public void inMobiViewTakesThePrivacyIconViewWithoutMediaViewAndLoadFailsWithNeither() throws Exception {
        AdClientNativeAdBinder binder = new AdClientNativeAdBinder(R.layout.example_native_ad);
        // A binder with neither a media nor a privacy icon slot makes the load fail with the
        // InMobi requirement message.
        loadInMobi(ad(binder));
        // With only the privacy icon slot bound, InMobi's view goes there instead.
        View view = showAd(loadInMobi(ad(binder.bindView(PRIVACY_ICON_VIEW, R.id.example_ad_privacy_icon))));
        assertTrue(((AdClientIconView) view.findViewById(R.id.example_ad_privacy_icon)).getThirdPartyIconView() instanceof ViewGroup);
        assertTrue(events.get(0).startsWith("failed:[InMobi] Required to use"));
        assertEquals("received", events.get(1));
    }

    private AdClientNativeAd loadMintegral(AdClientNativeAd ad, Campaign... campaigns) throws Exception {
        MtgNativeHandler.campaigns.put("unit", asList(campaigns));
        new MobvistaNativeAdapter(activity, ad, "app", "key", "unit");
        ad.load();
        return ad;
    }

    @Test
    public void mintegralVideoCampaignLoadsOnceInitializedAndPlaysInTheNetworksMediaView() throws Exception {
        List<String> video = videoEvents(ad);
        // The first load meets the NOT_INITIALIZED status and fails; after idling, the second load
        // succeeds.
        loadMintegral(ad, new CampaignEx("App", "Text", "Install", 4.5, IMAGE_URL, IMAGE_URL, "video"), image);
        ShadowLooper.idleMainLooper();
        ad.load();
        // The preload asks for a single ad.
        assertEquals(1, MIntegralSDK.preloads.get(0).get("ad_num"));
        View view = show(null);
        assertEquals("App||4.5|Text|Install", texts(view));
        MTGMediaView media = (MTGMediaView) networkMediaView(view);
        // onPlayStarted, onPlayCompleted and onPlayError map to onVideoStart, onVideoCompleted and
        // onVideoError.
        media.onPlayStarted(10);
        media.onPlayCompleted();
        media.onPlayError("error");
        assertEquals(asList("onVideoStart", "onVideoCompleted", "onVideoError"), video);
        view.findViewById(R.id.example_ad_title).performClick();
        assertEquals(asList("failed:[Mintegral] Initialization not completed, current status: NOT_INITIALIZED",
                "received", "showed", "clicked"), events);
        // Rendering into a view with another network's views puts the same MTGMediaView there.
        assertSame(media, networkMediaView(show(otherNetworksAdView())));
    }

    @Test
    public void mintegralImageCampaignShowsTheSdksImageAndOnlyTheFirstCallbackCounts() throws Exception {
        MIntegralSDK.status = MIntegralSDK.Status.COMPLETED;
        assertTrue(showsImage(showAd(loadMintegral(ad, image)), R.id.example_ad_media));
        // With the campaigns cleared, a second load adds no event, so only the first callback
        // counts.
        MtgNativeHandler.campaigns.clear();
        ad.load();
        assertEquals(asList("received", "showed"), events);
    }

    @Test
    public void mintegralRegistersTheWholeAdViewWithoutClickableViews() throws Exception {
        MIntegralSDK.status = MIntegralSDK.Status.COMPLETED;
        // The binder binds no views, so a click on the root view is reported as the click.
        showAd(loadMintegral(ad(new AdClientNativeAdBinder(R.layout.example_native_ad)), image)).performClick();
        assertEquals(asList("received", "showed", "clicked"), events);
    }
}
