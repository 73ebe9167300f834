/*
 * Shows one native ad in an Activity whose whole content is a FrameLayout. onCreate puts a single
 * promo banner into NativeAd.banners under SLOT_ID, builds an AdClientNativeAd with a listener
 * that adds the rendered ad view to that container, builds a MyTargetNativeAdapter on the ad and
 * calls load(). The Activity's pause, resume and destroy are passed on to the ad, and permission
 * results go to LocationPermissionsHelper.
 */
package com.nordenor.android.sdk.example;

import static com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder.ViewType.*;
import static com.nordenor.android.sdk.nativeads.asset.AssetType.*;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.my.target.common.models.ImageData;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.nordenor.android.sdk.ParamParser;
import com.nordenor.android.sdk.R;
import com.nordenor.android.sdk.location.permission.LocationPermissionsHelper;
import com.nordenor.android.sdk.nativeads.AbstractNativeAdListener;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdRenderer;
import com.nordenor.android.sdk.networks.adapters.nativeads.MyTargetNativeAdapter;

/**
 * An app's Activity that shows one native ad through the library, from the myTarget stand-in.
 */
public class ExampleActivity extends Activity {

    private static final String TAG = "Example";
    /**
     * The same id keys the banner put into NativeAd.banners and is given to the adapter built in
     * onCreate.
     */
    private static final int SLOT_ID = 1;
    private static final String IMAGE_URL = "file:example/res/drawable/example_ad_image.png";

    private FrameLayout adContainer;
    private AdClientNativeAd nativeAd;

    /** The app's ad layout and which of its views shows which asset. */
    public static AdClientNativeAdRenderer newRenderer() {
        // Each bindTextAsset pairs a text asset type with a view id in example_native_ad, and each
        // bindView pairs a view type with one; every call returns a new renderer.
        return new AdClientNativeAdRenderer(new AdClientNativeAdBinder(R.layout.example_native_ad)
                .bindTextAsset(TITLE_TEXT, R.id.example_ad_title)
                .bindTextAsset(SUBTITLE_TEXT, R.id.example_ad_subtitle)
                .bindTextAsset(RATING, R.id.example_ad_rating)
                .bindTextAsset(DESCRIPTION_TEXT, R.id.example_ad_description)
                .bindTextAsset(CALL_TO_ACTION_TEXT, R.id.example_ad_call_to_action)
                .bindView(ICON_VIEW, R.id.example_ad_icon)
                .bindView(PRIVACY_ICON_VIEW, R.id.example_ad_privacy_icon)
                .bindView(MEDIA_VIEW, R.id.example_ad_media));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adContainer = new FrameLayout(this);
        setContentView(adContainer);
        // The answer to this request comes back through onRequestPermissionsResult below.
        LocationPermissionsHelper.requestLocationPermissions(this);

        // The stand-in network has this one ad of the app's own.
        ImageData image = new ImageData(IMAGE_URL, 32, 32);
        // The banner is put under SLOT_ID before load() is called further down; the same 32 by 32
        // ImageData is passed for both image arguments.
        NativeAd.banners.put(SLOT_ID, new NativePromoBanner("Example app", "An ad the example put in the stand-in.",
                "Install", image, image, "store", 4.5f, "Tools", null));

        nativeAd = new AdClientNativeAd(this, new AbstractNativeAdListener() {
            @Override
            public void onReceivedAd(AdClientNativeAd ad, boolean isReceived) {
                // This runs on the main thread, because AdClientNativeAd posts its listener calls
                // there; a null convertView makes renderView build a new view from the renderer's
                // layout.
                adContainer.addView(ad.renderView(null, adContainer));
            }

            @Override
            public void onFailedToReceiveAd(AdClientNativeAd ad, String message) {
                Log.d(TAG, "no ad: " + message);
            }

            @Override
            public void onClickedAd(AdClientNativeAd ad) {
                Log.d(TAG, "ad clicked");
            }

            @Override
            public void onShowedAd(AdClientNativeAd ad) {
                Log.d(TAG, "ad shown");
            }
        }, new ParamParser(null, null), newRenderer());
        try {
            // The adapter is not stored here: nativeAd.load() works through the adapter handed to
            // the ad by setAdapter, which AbstractNativeAdAdapter's constructor calls.
            new MyTargetNativeAdapter(this, nativeAd, SLOT_ID);
            nativeAd.load();
        } catch (Exception e) {
            // Only throws from building the adapter or from starting load() land here; a throw
            // inside the adapter's own load reaches onFailedToReceiveAd instead.
            Log.e(TAG, "no ad", e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LocationPermissionsHelper.handlePermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        // The ad pauses before the Activity does; onResume below mirrors this by resuming it after
        // super.
        nativeAd.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAd.resume();
    }

    @Override
    protected void onDestroy() {
        // Destroying the ad first removes its pending impression checks and unregisters its view
        // while the Activity still exists.
        nativeAd.destroy();
        super.onDestroy();
    }
}
