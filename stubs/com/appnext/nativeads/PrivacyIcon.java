/*
 * Stand-in for the Appnext SDK: the network's privacy icon in a NativeAdView.
 */
package com.appnext.nativeads;

import android.content.Context;
import android.view.View;

public class PrivacyIcon extends View {

    public PrivacyIcon(Context context) {
        super(context);
    }
}
