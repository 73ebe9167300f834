/*
 * Runs one native ad through a recording adapter and third-party media view and checks the order
 * in which AdClientNativeAd calls them. Loading throws, so the listener hears only
 * "failed:broken"; the ad is still rendered into a new view, then re-rendered into that same view,
 * which must unregister the old views first. pause and resume reach the adapter, then the media
 * view; destroy unregisters, destroys the media view, then the adapter.
 */
package com.nordenor.android.sdk.nativeads;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.nordenor.android.sdk.R;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;
import com.nordenor.android.sdk.type.AdNetworkType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdClientNativeAdTest extends NativeAdCallerTest {

    private final List<String> calls = new ArrayList<>();

    @Test
    public void loadThrowFailsReRenderUnregistersFirstAndLifecycleReachesAdapterAndNetworkMediaView() {
        new Adapter();
        load();
        assertEquals(asList("failed:broken"), events);
        View view = show(null);
        ((AdClientMediaView) view.findViewById(R.id.example_ad_media)).setUpThirdPartyMediaView(new MediaView());
        // The media view set just above takes part from this second render on; re-rendering into
        // the same view must unregister before rendering again.
        show(view);
        ad.pause();
        ad.resume();
        ad.destroy();
        assertEquals(asList("render", "register", "unregister", "render", "register", "pause", "media pause",
                "resume", "media resume", "unregister", "media destroy", "destroy"), calls);
    }

    /**
     * Records its lifecycle calls with a "media" prefix to tell them apart from the adapter's.
     */
    private class MediaView extends View implements ThirdPartyMediaView {
        MediaView() {
            super(activity);
        }

        public void pause() {
            calls.add("media pause");
        }

        public void resume() {
            calls.add("media resume");
        }

        public void destroy() {
            calls.add("media destroy");
        }
    }

    private class Adapter extends AbstractNativeAdAdapter {
        Adapter() {
            super(AdNetworkType.MY_TARGET, activity, ad);
        }

        /**
         * The message becomes the failure event's text.
         */
        protected void load() throws Exception {
            throw new Exception("broken");
        }

        protected boolean loadInUiThread() {
            return false;
        }

        protected void pause() {
            calls.add("pause");
        }

        protected void resume() {
            calls.add("resume");
        }

        protected void registerView(View view) {
            calls.add("register");
        }

        protected void renderView(View view) {
            calls.add("render");
        }

        protected void unregisterViews() {
            calls.add("unregister");
        }

        public void destroy() {
            calls.add("destroy");
        }

        public boolean waitForShowedMinimalTimeFromSupportNetwork() {
            return true;
        }

        protected boolean isHasOwnMediaViewLogic() {
            return false;
        }
    }
}
