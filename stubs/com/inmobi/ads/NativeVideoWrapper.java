/*
 * Stand-in for the InMobi SDK: the view of a video native ad, a poster and a video view.
 */
package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeVideoWrapper extends View {

    private final ImageView poster;
    private final NativeVideoView videoView;

    public NativeVideoWrapper(Context context) {
        super(context);
        poster = new ImageView(context);
        videoView = new NativeVideoView(context);
    }

    public ImageView getPoster() {
        return poster;
    }

    public NativeVideoView getVideoView() {
        return videoView;
    }
}
