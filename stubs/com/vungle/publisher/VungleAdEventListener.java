/*
 * Stand-in for the Vungle SDK: the events VunglePub tells its registered listeners.
 */
package com.vungle.publisher;

public interface VungleAdEventListener {

    void onAdStart(String placementReferenceId);

    void onUnableToPlayAd(String placementReferenceId, String reason);
}
