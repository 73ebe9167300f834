/*
 * Stand-in for the In Loco Media SDK: a native ad request; it keeps the ad unit id and the custom
 * params it is given.
 */
package com.inlocomedia.android.ads;

import java.util.Map;

public class AdRequest {

    private String adUnitId;
    private Map<String, String> customParams;

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setCustomParams(Map<String, String> customParams) {
        this.customParams = customParams;
    }

    public Map<String, String> getCustomParams() {
        return customParams;
    }
}
