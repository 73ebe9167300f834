/*
 * Stand-in for the Facebook Audience Network SDK: the view that plays a native ad's media and
 * tells its listener (getListener) of the playback.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Plays no media, unlike Facebook's.
 */
public class MediaView extends View {

    private MediaViewListener listener;

    public MediaView(Context context) {
        super(context);
    }

    public void setListener(MediaViewListener listener) {
        this.listener = listener;
    }

    public MediaViewListener getListener() {
        return listener;
    }

    public void destroy() {
        listener = null;
    }
}
