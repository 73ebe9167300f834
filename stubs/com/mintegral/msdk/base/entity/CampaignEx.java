/*
 * Stand-in for the Mintegral SDK: a native ad that may carry a video.
 */
package com.mintegral.msdk.base.entity;

import com.mintegral.msdk.out.Campaign;

public class CampaignEx extends Campaign {

    private final String videoUrlEncode;

    public CampaignEx(String appName, String appDesc, String adCall, double rating, String iconUrl, String imageUrl,
                      String videoUrlEncode) {
        super(appName, appDesc, adCall, rating, iconUrl, imageUrl);
        this.videoUrlEncode = videoUrlEncode;
    }

    public String getVideoUrlEncode() {
        return videoUrlEncode;
    }
}
