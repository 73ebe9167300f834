package com.nordenor.android.sdk.nativeads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenor.android.sdk.ParamParser;
import com.nordenor.android.sdk.R;
import com.nordenor.android.sdk.example.ExampleActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Base of the native ad tests: an Activity, a caller's listener that records the events
 * ("received", "failed:<message>", "clicked", "showed") and a native ad on the example's layout.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class NativeAdCallerTest {

    /**
     * A file: URL to a drawable in the sources, so image loading needs no network. It is relative
     * to the module directory the tests run in.
     */
    protected static final String IMAGE_URL = "file:src/main/res/drawable/adclient_privacy_icon.png";
    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity, event list and ad.
     */
    protected final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    protected final List<String> events = new ArrayList<>();
    protected final AbstractNativeAdListener listener = new RecordingListener();
    /**
     * Empty custom params. The renderer is the example's, so the layout ids used below must exist
     * in it.
     */
    protected final AdClientNativeAd ad = new AdClientNativeAd(activity, listener, new ParamParser(new HashMap<String, String>(), null), ExampleActivity.newRenderer());

    protected class RecordingListener extends AbstractNativeAdListener {
        public void onReceivedAd(AdClientNativeAd nativeAd, boolean isReceived) {
            events.add("received");
        }

        public void onFailedToReceiveAd(AdClientNativeAd nativeAd, String message) {
            events.add("failed:" + message);
        }

        public void onClickedAd(AdClientNativeAd nativeAd) {
            events.add("clicked");
        }

        public void onShowedAd(AdClientNativeAd nativeAd) {
            events.add("showed");
        }
    }

    /** Renders the ad (into convertView, else into a new view put in the activity) and runs what it posted. */
    protected View show(View convertView) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = ad.renderView(convertView, content);
        if (convertView == null) {
            // A passed convertView is taken to be attached already. Only a new view is added.
            content.addView(view);
        }
        // Runs what rendering posted before the test inspects the view.
        ShadowLooper.idleMainLooper();
        return view;
    }

    /** The title, subtitle, rating, description and call to action texts, joined by "|". */
    protected static String texts(View view) {
        String texts = "";
        for (int id : new int[]{R.id.example_ad_title, R.id.example_ad_subtitle, R.id.example_ad_rating, R.id.example_ad_description}) {
            texts += ((TextView) view.findViewById(id)).getText() + "|";
        }
        // The call to action comes last, with no trailing "|":
        // "title|subtitle|rating|description|action".
        return texts + ((TextView) view.findViewById(R.id.example_ad_call_to_action)).getText();
    }

    /** Whether the SDK's image in the icon or media view (by id) shows a picture once loaded. */
    protected static boolean showsImage(View view, int id) {
        // The SDK's image is the first child of the container with that id.
        ImageView image = (ImageView) ((ViewGroup) view.findViewById(id)).getChildAt(0);
        await(() -> image.getDrawable() != null);
        // isShown as well, so a loaded but hidden image counts as not showing.
        return image.getDrawable() != null && image.isShown();
    }

    protected static boolean showsSdkPrivacyIcon(View view) {
        ImageView image = (ImageView) ((ViewGroup) view.findViewById(R.id.example_ad_privacy_icon)).getChildAt(0);
        // true only for the SDK's own privacy icon resource.
        return image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.adclient_privacy_icon;
    }

    protected void load() {
        ad.load();
        // Waits up to 5 s for the first event, received or failed.
        await(() -> !events.isEmpty());
    }

    /** Runs the main looper for this long. */
    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    protected static void await(Callable<Boolean> condition) {
        try {
            // The condition is checked before each wait, so one that already holds returns at
            // once. A timeout returns without failing and leaves the assert to fail.
            for (long end = System.currentTimeMillis() + 5000; !condition.call() && System.currentTimeMillis() < end; ) {
                Thread.sleep(5);
                ShadowLooper.idleMainLooper();
            }
        } catch (Exception e) {
            // Wraps the checked exceptions from call() and sleep so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
