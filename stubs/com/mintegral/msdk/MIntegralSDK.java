/*
 * Stand-in for the Mintegral SDK: the SDK's state; its initialization completes once the main
 * looper runs (the SDK finishes it after the call returns). Preload requests are kept in preloads.
 */
package com.mintegral.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MIntegralSDK {

    public static Status status = Status.NOT_INITIALIZED;
    public static final List<Map<String, Object>> preloads = new ArrayList<>();

    public void init(Context context, String appId, String apiKey) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                status = Status.COMPLETED;
            }
        });
    }

    public Status getStatus() {
        return status;
    }

    public void preload(Map<String, Object> properties) {
        preloads.add(properties);
    }

    public enum Status {
        NOT_INITIALIZED,
        COMPLETED
    }
}
