/*
 * Stand-in for the MoPub SDK: told when the SDK's initialization has finished.
 */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
