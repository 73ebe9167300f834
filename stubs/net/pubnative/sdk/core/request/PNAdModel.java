/*
 * Stand-in for the Pubnative SDK: one ad's content, as a test or the example puts it in, and the
 * listener of its impression and click.
 */
package net.pubnative.sdk.core.request;

public class PNAdModel {

    private final String title;
    private final String description;
    private final String callToAction;
    private final String iconUrl;
    private final String bannerUrl;
    private final float starRating;
    private final String contentInfoImageUrl;
    private final String contentInfoClickUrl;
    private Listener listener;

    public PNAdModel(String title, String description, String callToAction, String iconUrl, String bannerUrl,
                     float starRating, String contentInfoImageUrl, String contentInfoClickUrl) {
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        this.iconUrl = iconUrl;
        this.bannerUrl = bannerUrl;
        this.starRating = starRating;
        this.contentInfoImageUrl = contentInfoImageUrl;
        this.contentInfoClickUrl = contentInfoClickUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public float getStarRating() {
        return starRating;
    }

    public String getContentInfoImageUrl() {
        return contentInfoImageUrl;
    }

    public String getContentInfoClickUrl() {
        return contentInfoClickUrl;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onPNAdImpression(PNAdModel model);

        void onPNAdClick(PNAdModel model);
    }
}
