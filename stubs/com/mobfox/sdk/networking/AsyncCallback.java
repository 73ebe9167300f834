/*
 * Stand-in for the MobFox SDK: the callback of a request.
 */
package com.mobfox.sdk.networking;

public interface AsyncCallback {
}
