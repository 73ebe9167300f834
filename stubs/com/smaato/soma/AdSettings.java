/*
 * Stand-in for the Smaato SDK: the ids an ad request goes out with.
 */
package com.smaato.soma;

public class AdSettings {

    private int publisherId;
    private int adspaceId;

    public int getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
    }

    public int getAdspaceId() {
        return adspaceId;
    }

    public void setAdspaceId(int adspaceId) {
        this.adspaceId = adspaceId;
    }
}
