/*
 * Stand-in for the InMobi SDK: the video callbacks of a native ad; each does nothing unless
 * overridden.
 */
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiNative;

public abstract class VideoEventListener {
    public void onAudioStateChanged(InMobiNative ad, boolean muted) {
    }

    public void onVideoCompleted(InMobiNative ad) {
    }

    public void onVideoSkipped(InMobiNative ad) {
    }
}
