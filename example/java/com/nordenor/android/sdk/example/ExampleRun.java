/*
 * Starts the example Activity under Robolectric, then runs the main looper in short steps until
 * the ad's media view shows an image, or until about two seconds have passed. It then walks the
 * view tree from the root and prints each named text view's text and whether each icon or media
 * view shows an image.
 */
package com.nordenor.android.sdk.example;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenor.android.sdk.R;
import com.nordenor.android.sdk.nativeads.view.AdClientIconView;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the example's Activity under Robolectric and prints what its ad's views show:
 * mvn -B test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // At most 200 rounds of 10 ms, so about 2 seconds; idleMainLooper runs the tasks the ad
        // posted to the main thread, such as its listener calls.
        for (int i = 0; i < 200 && !imagesShown(activity.findViewById(R.id.example_ad_media)); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        print(activity.findViewById(R.id.example_ad_title).getRootView(), activity);
    }

    private static boolean imagesShown(View mediaView) {
        // False while the ad view is not yet in the tree; otherwise the media view is taken as a
        // ViewGroup whose first child is an ImageView.
        return mediaView != null && ((ImageView) ((ViewGroup) mediaView).getChildAt(0)).getDrawable() != null;
    }

    private static void print(View view, ExampleActivity activity) {
        // Only ids whose top byte is 0x7f, the app's own resources, get a name; a view without an
        // id (getId() is -1) is only walked into, never printed.
        String name = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? activity.getResources().getResourceEntryName(view.getId()) : null;
        if (name != null && view instanceof TextView) {
            System.out.println(name + ": " + ((TextView) view).getText());
        } else if (name != null && (view instanceof AdClientIconView || view instanceof AdClientMediaView)) {
            ImageView image = (ImageView) ((ViewGroup) view).getChildAt(0);
            System.out.println(name + ": " + (image.isShown() && image.getDrawable() != null ? "an image" : "nothing"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}
