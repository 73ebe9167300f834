/*
 * Stand-in for the Smaato SDK: the user's targeting values an ad request goes out with.
 */
package com.smaato.soma;

import java.util.Map;

public class UserSettings {

    private Map<String, String> customParameters;
    private double latitude;
    private double longitude;

    public Map<String, String> getCustomParameters() {
        return customParameters;
    }

    public void setCustomParameters(Map<String, String> customParameters) {
        this.customParameters = customParameters;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
