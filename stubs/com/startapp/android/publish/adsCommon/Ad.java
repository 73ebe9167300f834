/*
 * Stand-in for the StartApp SDK: an ad of any kind, as a load answers it.
 */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
