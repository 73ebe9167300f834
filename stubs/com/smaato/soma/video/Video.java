/*
 * Stand-in for the Smaato SDK: a video ad (loading and showing in FullScreenAd).
 */
package com.smaato.soma.video;

import android.content.Context;

import com.smaato.soma.FullScreenAd;

public class Video extends FullScreenAd {

    public Video(Context context) {
        super(context);
    }

    public void setVastAdListener(VASTAdListener vastAdListener) {
        listener = vastAdListener;
    }

    /**
     * Ignored in this stub; Smaato's Video uses the interval to time when the ad can be skipped.
     */
    public void setVideoSkipInterval(int videoSkipInterval) {
    }
}
