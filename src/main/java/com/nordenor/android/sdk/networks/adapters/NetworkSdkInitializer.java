package com.nordenor.android.sdk.networks.adapters;

/**
 * Sets up the network SDKs the adapters share.
 */
public class NetworkSdkInitializer {

    /** The full-screen ad kinds a network wrapper can build. */
    public enum AdType {
        INTERSTITIAL,
        VIDEO
    }
}
