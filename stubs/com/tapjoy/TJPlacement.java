/*
 * Stand-in for the Tapjoy SDK: a placement whose content is ready when a test or the example has
 * put its name in filledPlacements, else it answers "No content available"; it calls back at once,
 * on the calling thread.
 */
package com.tapjoy;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class TJPlacement {

    public static final Set<String> filledPlacements = new HashSet<>();

    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void requestContent() {
        contentReady = filledPlacements.contains(name);
        if (contentReady) {
            listener.onContentReady(this);
        } else {
            listener.onRequestFailure(this, "No content available");
        }
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        listener.onContentShow(this);
    }
}
