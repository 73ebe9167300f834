/*
 * Stand-in for the MobFox SDK: the targeting params the caller gives an interstitial request.
 */
package com.mobfox.sdk.networking;

public class MobfoxRequestParams {
}
