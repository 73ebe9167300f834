/*
 * Holds the ParamParser and LocationWatcher an ad request reads, plus a test-mode switch shared by
 * every view; a subclass implements the five callbacks through which an ad's receipt, failure with
 * a message, click, showing and closing arrive.
 */
package com.nordenor.android.sdk.view;

import com.nordenor.android.sdk.ParamParser;
import com.nordenor.android.sdk.location.LocationWatcher;

/**
 * The library caller's side of a full-screen ad: it gives the ad's params and learns its events.
 */
public abstract class AbstractAdClientView {

    /**
     * Static, so setting it from any view, or with none, changes it for all; off by default.
     */
    private static boolean testMode = false;

    private final ParamParser paramParser;
    private final LocationWatcher locationWatcher;

    public AbstractAdClientView(ParamParser paramParser, LocationWatcher locationWatcher) {
        this.paramParser = paramParser;
        this.locationWatcher = locationWatcher;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static void setTestMode(boolean testMode) {
        AbstractAdClientView.testMode = testMode;
    }

    public ParamParser getParamParser() {
        return paramParser;
    }

    public LocationWatcher getLocationWatcher() {
        return locationWatcher;
    }

    public abstract void onReceivedAd();

    public abstract void onFailedToReceiveAd(String message);

    public abstract void onClickedAd();

    public abstract void onShowedAd();

    public abstract void onClosedAd();
}
