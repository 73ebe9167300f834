/*
 * Stand-in for the In Loco Media SDK: the SDK's options, one instance; it keeps what it is given.
 */
package com.inlocomedia.android.ads;

import android.content.Context;

public class InLocoMediaOptions {

    private static InLocoMediaOptions instance;

    private String adsKey;
    private boolean locationTrackingEnabled;
    private boolean logEnabled;
    private String[] developmentDevices;

    public static synchronized InLocoMediaOptions getInstance(Context context) {
        if (instance == null) {
            instance = new InLocoMediaOptions();
        }
        return instance;
    }

    public void setAdsKey(String adsKey) {
        this.adsKey = adsKey;
    }

    public String getAdsKey() {
        return adsKey;
    }

    public void setLocationTrackingEnabled(boolean locationTrackingEnabled) {
        this.locationTrackingEnabled = locationTrackingEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setDevelopmentDevices(String[] developmentDevices) {
        this.developmentDevices = developmentDevices;
    }
}
