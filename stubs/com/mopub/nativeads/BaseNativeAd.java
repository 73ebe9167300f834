/*
 * Stand-in for the MoPub SDK: the base of the native ad kinds.
 */
package com.mopub.nativeads;

public class BaseNativeAd {
}
