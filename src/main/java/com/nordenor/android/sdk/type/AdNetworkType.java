/*
 * Names the ad networks; a native ad adapter's constructor takes one.
 */
package com.nordenor.android.sdk.type;

public enum AdNetworkType {
    MY_TARGET,
    START_APP,
    MOB_FOX_2,
    PUBNATIVE_SDK,
    IN_LOCO_MEDIA,
    FLURRY,
    APPNEXT,
    AVOCARROT,
    MO_PUB,
    FACEBOOK,
    IN_MOBI_V3,
    MOBVISTA
}
