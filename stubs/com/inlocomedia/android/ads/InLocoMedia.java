/*
 * Stand-in for the In Loco Media SDK: set up with its options; it keeps nothing more.
 */
package com.inlocomedia.android.ads;

import android.content.Context;

public class InLocoMedia {

    /**
     * Empty here; the real SDK starts up.
     */
    public static void init(Context context, InLocoMediaOptions options) {
    }

    public static void setLocationTrackingEnabled(Context context, boolean enabled) {
    }
}
