/*
 * Stand-in for the MobFox SDK: a native ad's images, texts, trackers and link, as a test or the
 * example puts them in. Firing its trackers requests each impression tracker (see MobFoxRequest).
 */
package com.mobfox.sdk.nativeads;

import android.content.Context;

import com.mobfox.sdk.networking.MobFoxRequest;

import java.util.List;

public class NativeAd {

    private final List<ImageItem> images;
    private final List<TextItem> texts;
    private final List<Tracker> impressionTrackers;
    private final List<Tracker> clickTrackers;
    private final String link;

    public NativeAd(List<ImageItem> images, List<TextItem> texts, List<Tracker> impressionTrackers,
                    List<Tracker> clickTrackers, String link) {
        this.images = images;
        this.texts = texts;
        this.impressionTrackers = impressionTrackers;
        this.clickTrackers = clickTrackers;
        this.link = link;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public List<TextItem> getTexts() {
        return texts;
    }

    public List<Tracker> getClickTrackerList() {
        return clickTrackers;
    }

    public String getLink() {
        return link;
    }

    public void fireTrackers(Context context) {
        for (Tracker tracker : impressionTrackers) {
            new MobFoxRequest(tracker.getUrl()).get(null);
        }
    }
}
