/*
 * Location params, each with its query-string field, giving "&lat=52.5&lon=13.25" for one
 * location.
 */
package com.nordenor.android.sdk.type;

public enum ParamsType {
    LATITUDE("lat"),
    LONGITUDE("lon");

    private final String urlField;

    ParamsType(String urlField) {
        this.urlField = urlField;
    }

    public String getUrlField() {
        return urlField;
    }
}
