package com.nordenor.android.sdk.nativeads;

import static com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder.ViewType.*;
import static com.nordenor.android.sdk.nativeads.asset.AssetType.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenor.android.sdk.ParamParser;
import com.nordenor.android.sdk.R;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** A caller's native ad listener that records the events it learns, e.g. "received", "failed:no ad". */
public class RecordingNativeAdListener extends AbstractNativeAdListener {

    public static final String IMAGE_URL = "file:src/main/res/drawable/adclient_privacy_icon.png";
    public final List<String> events = new ArrayList<>();

    /** A native ad on the example's layout, as the caller builds it. */
    public AdClientNativeAd newAd(Activity activity) {
        return new AdClientNativeAd(activity, this, new ParamParser(null, null), new AdClientNativeAdRenderer(
                new AdClientNativeAdBinder(R.layout.example_native_ad)
                        .bindTextAsset(TITLE_TEXT, R.id.example_ad_title).bindTextAsset(SUBTITLE_TEXT, R.id.example_ad_subtitle)
                        .bindTextAsset(DESCRIPTION_TEXT, R.id.example_ad_description).bindTextAsset(RATING, R.id.example_ad_rating)
                        .bindTextAsset(CALL_TO_ACTION_TEXT, R.id.example_ad_call_to_action)
                        .bindView(ICON_VIEW, R.id.example_ad_icon).bindView(PRIVACY_ICON_VIEW, R.id.example_ad_privacy_icon)
                        .bindView(MEDIA_VIEW, R.id.example_ad_media)));
    }

    /** Renders the ad into the activity's content and lets it be shown. */
    public static View show(AdClientNativeAd ad, View convertView, Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = ad.renderView(convertView, content);
        if (convertView == null) {
            content.addView(view);
        }
        ShadowLooper.idleMainLooper();
        return view;
    }

    /** The texts of the title, subtitle, rating, description and call to action views, joined by "|". */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        for (int id : new int[]{R.id.example_ad_title, R.id.example_ad_subtitle, R.id.example_ad_rating,
                R.id.example_ad_description, R.id.example_ad_call_to_action}) {
            texts.append(((TextView) view.findViewById(id)).getText()).append(id == R.id.example_ad_call_to_action ? "" : "|");
        }
        return texts.toString();
    }

    /** Whether the SDK image of the icon or media view (by id) shows a picture, once its loading ends. */
    public static boolean showsImage(View view, int id) {
        final ImageView image = (ImageView) ((ViewGroup) view.findViewById(id)).getChildAt(0);
        await(() -> image.getDrawable() != null);
        return image.getDrawable() != null && image.isShown();
    }

    public void await() {
        await(() -> !events.isEmpty());
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static void await(Callable<Boolean> condition) {
        try {
            for (long end = System.currentTimeMillis() + 5000; !condition.call() && System.currentTimeMillis() < end; ) {
                Thread.sleep(5);
                ShadowLooper.idleMainLooper();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onReceivedAd(AdClientNativeAd nativeAd, boolean isReceived) {
        events.add("received");
    }

    @Override
    public void onFailedToReceiveAd(AdClientNativeAd nativeAd, String message) {
        events.add("failed:" + message);
    }

    @Override
    public void onClickedAd(AdClientNativeAd nativeAd) {
        events.add("clicked");
    }

    @Override
    public void onShowedAd(AdClientNativeAd nativeAd) {
        events.add("showed");
    }
}
