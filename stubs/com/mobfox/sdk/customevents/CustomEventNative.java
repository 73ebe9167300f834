/*
 * Stand-in for the MobFox SDK: the custom event a native ad was served through.
 */
package com.mobfox.sdk.customevents;

public class CustomEventNative {
}
