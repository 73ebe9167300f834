/*
 * Stand-in for the Pubnative SDK: gives an ad model's content and tracks its view: a tap on the
 * tracked view reaches the model's click callback, and its impression callback fires once the view
 * is shown.
 */
package net.pubnative.sdk.core.adapter.request;

import android.view.View;
import android.view.ViewGroup;

import net.pubnative.sdk.core.request.PNAdModel;

public class PubnativeHelper {

    private PNAdModel adModel;
    private ViewGroup trackedView;

    public PNAdModel getAdModel() {
        return adModel;
    }

    public void setAdModel(PNAdModel adModel) {
        this.adModel = adModel;
    }

    public String getTitle() {
        return adModel.getTitle();
    }

    public String getDescription() {
        return adModel.getDescription();
    }

    public String getCallToAction() {
        return adModel.getCallToAction();
    }

    public String getIconUrl() {
        return adModel.getIconUrl();
    }

    public String getBannerUrl() {
        return adModel.getBannerUrl();
    }

    public float getStarRating() {
        return adModel.getStarRating();
    }

    public String getContentInfoImageUrl() {
        return adModel.getContentInfoImageUrl();
    }

    public String getContentInfoClickUrl() {
        return adModel.getContentInfoClickUrl();
    }

    public void startTracking(final ViewGroup view) {
        stopTracking();
        trackedView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adModel.getListener() != null) {
                    adModel.getListener().onPNAdClick(adModel);
                }
            }
        });
        view.post(new Runnable() {
            @Override
            public void run() {
                if (trackedView == view && view.isShown() && adModel.getListener() != null) {
                    adModel.getListener().onPNAdImpression(adModel);
                }
            }
        });
    }

    public void stopTracking() {
        if (trackedView != null) {
            trackedView.setOnClickListener(null);
            trackedView = null;
        }
    }
}
