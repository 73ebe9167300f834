/*
 * Stand-in for the MobFox SDK: a request to a tracker URL. It is sent nowhere; the URLs asked for
 * are kept in MobFoxRequest.requested.
 */
package com.mobfox.sdk.networking;

import java.util.ArrayList;
import java.util.List;

public class MobFoxRequest {

    /** The URLs requested, in order. */
    public static final List<String> requested = new ArrayList<>();

    private final String url;

    public MobFoxRequest(String url) {
        this.url = url;
    }

    public void get(AsyncCallback callback) {
        requested.add(url);
    }
}
