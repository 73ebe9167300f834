/*
 * Stand-in for the InMobi SDK: the view that plays a native ad's video.
 */
package com.inmobi.ads;

import android.content.Context;
import android.view.View;

public class NativeVideoView extends View {

    public NativeVideoView(Context context) {
        super(context);
    }
}
