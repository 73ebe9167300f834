/*
 * Stand-in for the Pubnative SDK: a request that answers from the ads put into PNRequest.ads for its
 * placement (else the no-fill error), at once, on the calling thread.
 */
package net.pubnative.sdk.core.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PNRequest {

    /** The ads the network has, by placement name. */
    public static final Map<String, PNAdModel> ads = new HashMap<>();

    public void start(Context context, String appToken, String placementName, Listener listener) {
        PNAdModel ad = ads.get(placementName);
        if (ad == null) {
            listener.onPNRequestLoadFail(this, new Exception("No fill"));
        } else {
            listener.onPNRequestLoadFinish(this, ad);
        }
    }

    public interface Listener {

        void onPNRequestLoadFinish(PNRequest request, PNAdModel ad);

        void onPNRequestLoadFail(PNRequest request, Exception error);
    }
}
