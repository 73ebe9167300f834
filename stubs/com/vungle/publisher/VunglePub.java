/*
 * Stand-in for the Vungle SDK: plays a placement only when a test or the example has put it in
 * playablePlacements, and tells the registered event listeners.
 */
package com.vungle.publisher;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class VunglePub {

    public static final String NO_AD = "No ad available for placement";

    /** The placements the network has an ad for. */
    public static final Set<String> playablePlacements = new HashSet<>();

    private final List<VungleAdEventListener> listeners = new CopyOnWriteArrayList<>();
    private final AdConfig globalAdConfig = new AdConfig();

    public void addEventListeners(VungleAdEventListener... eventListeners) {
        for (VungleAdEventListener listener : eventListeners) {
            listeners.add(listener);
        }
    }

    public void clearEventListeners() {
        listeners.clear();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public boolean isAdPlayable(String placementReferenceId) {
        return playablePlacements.contains(placementReferenceId);
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    /**
     * adConfig is ignored in this stub, whereas Vungle plays the ad with its settings.
     */
    public void playAd(String placementReferenceId, AdConfig adConfig) {
        for (VungleAdEventListener listener : listeners) {
            if (isAdPlayable(placementReferenceId)) {
                listener.onAdStart(placementReferenceId);
            } else {
                listener.onUnableToPlayAd(placementReferenceId, NO_AD);
            }
        }
    }
}
