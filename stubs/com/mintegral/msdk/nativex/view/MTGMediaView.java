/*
 * Stand-in for the Mintegral SDK: the view that plays a campaign's video; its player calls the
 * playback methods on it.
 */
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.view.View;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;

public class MTGMediaView extends View {

    private Campaign campaign;
    private OnMTGMediaViewListener listener;
    private boolean allowLoopPlay;
    private boolean allowFullScreen;

    public MTGMediaView(Context context) {
        super(context);
    }

    public void setAllowLoopPlay(boolean allowLoopPlay) {
        this.allowLoopPlay = allowLoopPlay;
    }

    public void setIsAllowFullScreen(boolean allowFullScreen) {
        this.allowFullScreen = allowFullScreen;
    }

    public void setNativeAd(Campaign campaign) {
        this.campaign = campaign;
    }

    public void setOnMediaViewListener(OnMTGMediaViewListener listener) {
        this.listener = listener;
    }

    public void OnBufferingStart(String message) {
    }

    public void OnBufferingEnd() {
    }

    public void onPlayStarted(int duration) {
    }

    public void onPlayProgress(int position, int duration) {
    }

    public void onPlayCompleted() {
    }

    public void onPlayError(String message) {
    }

    public void onPlaySetDataSourceError(String message) {
    }

    public void destory() {
        campaign = null;
        listener = null;
    }
}
