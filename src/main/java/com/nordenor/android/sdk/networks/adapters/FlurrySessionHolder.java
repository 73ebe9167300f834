package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;

import com.nordenor.android.sdk.util.AdClientLog;
import com.flurry.android.FlurryAgent;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Flurry session the Flurry wrapper and native adapter share.
 */
public class FlurrySessionHolder {

    /** Set once a Flurry session has been opened, so a resume may open it again. */
    public static final AtomicBoolean sessionStarted = new AtomicBoolean(false);

    /**
     * Sets up the Flurry agent with the API key and opens a session. The two middle arguments
     * (null from the native adapter) are not used.
     */
    public static void init(Context context, Object unused1, Object unused2, String apiKey, String adSpaceName) {
        // Each call sets up the agent and opens a session again; sessionStarted is not checked
        // first.
        AdClientLog.d("AdClientSDK", "[FLURRY]: init session for " + adSpaceName);
        FlurryAgent.init(context, apiKey);
        FlurryAgent.onStartSession(context);
        // Set only after the session opens; this class never resets it.
        sessionStarted.set(true);
    }
}
