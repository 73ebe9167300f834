/*
 * Stand-in for the Flurry SDK: the kind of error an ad reports.
 */
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH
}
