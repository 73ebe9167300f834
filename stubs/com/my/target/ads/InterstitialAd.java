/*
 * Stand-in for the myTarget SDK: an interstitial that loads when a test or the example has put its
 * slot id in filledSlots, else answers "No ad"; it calls back at once, on the calling thread. show
 * does nothing unless the ad loaded and was not destroyed.
 */
package com.my.target.ads;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class InterstitialAd {

    public static final Set<Integer> filledSlots = new HashSet<>();

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);
    }

    private final int slotId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (filledSlots.contains(slotId)) {
            loaded = true;
            listener.onLoad(this);
        } else {
            listener.onNoAd("No ad", this);
        }
    }

    public void show() {
        if (loaded) {
            listener.onDisplay(this);
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
