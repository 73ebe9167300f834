/*
 * Stand-in for the Smaato SDK: the events of a full-screen ad.
 */
package com.smaato.soma;

public interface FullScreenAdListener {

    void onReadyToShow();

    void onFailedToLoadAd(String errorMessage);

    void onWillShow();
}
