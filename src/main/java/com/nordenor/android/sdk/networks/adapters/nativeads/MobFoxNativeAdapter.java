/*
 * Adapts a MobFox native ad to the SDK's native ad abstraction. load, run off the UI thread,
 * creates a Native request with GDPR parameters and the shared listener and loads the inventory
 * hash. onNativeReady stores the returned ad, maps its images and texts to assets by position and
 * reports the load, while onNativeError reports a failure. registerView installs a click listener
 * that fires the ad's click trackers and opens its link. renderView prepares the icon and media
 * views, and impressions fire the ad's own trackers.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.view.AdClientIconView;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.util.AdClientLog;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;
import com.mobfox.sdk.customevents.CustomEventNative;
import com.mobfox.sdk.nativeads.Native;
import com.mobfox.sdk.nativeads.NativeAd;
import com.mobfox.sdk.nativeads.NativeListener;
import com.mobfox.sdk.nativeads.Tracker;
import com.mobfox.sdk.networking.MobFoxRequest;
import com.mobfox.sdk.networking.RequestParams;

import java.util.List;

public class MobFoxNativeAdapter extends AbstractNativeAdAdapter {

    private String inventoryHash;
    /**
     * Set together with nativeAd in onNativeReady; the click listener acts only once it is
     * non-null.
     */
    private CustomEventNative customEventNative;
    private NativeAd nativeAd;

    /**
     * Callbacks of the MobFox load. Only onNativeReady and onNativeError reach the adapter
     * listener, while the click and opened callbacks only log.
     */
    private NativeListener listener = new NativeListener(){
        @Override
        public void onNativeReady(Native nativeObject , CustomEventNative customEventNative, NativeAd nativeAd){
            AdClientLog.d("AdClientSDK", "[MobFox]: onNativeReady");
            MobFoxNativeAdapter.this.customEventNative = customEventNative;
            MobFoxNativeAdapter.this.nativeAd = nativeAd;
            // Assumes the image list holds the icon at index 0 and the main image at index 1. A
            // shorter list leaves the missing images out.
            if (nativeAd.getImages().size() > 0) {
                addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(nativeAd.getImages().get(0).getUrl(),
                        nativeAd.getImages().get(0).getW(), nativeAd.getImages().get(0).getH()));
            }
            if (nativeAd.getImages().size() > 1) {
                addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(nativeAd.getImages().get(1).getUrl(),
                        nativeAd.getImages().get(1).getW(), nativeAd.getImages().get(1).getH()));
            }
            // Texts are read by position: 0 is the title, 1 is the description, 2 is the call to
            // action; a shorter list leaves the missing texts out.
            if (nativeAd.getTexts().size() > 0) {
                addTextAsset(AssetType.TITLE_TEXT, nativeAd.getTexts().get(0).getText());
            }
            if (nativeAd.getTexts().size() > 1) {
                addTextAsset(AssetType.DESCRIPTION_TEXT, nativeAd.getTexts().get(1).getText());
            }
            if (nativeAd.getTexts().size() > 2) {
                addTextAsset(AssetType.CALL_TO_ACTION_TEXT, nativeAd.getTexts().get(2).getText());
            }
            abstractNativeAdListener.onLoaded(getNativeAd(), true);
        }

        @Override
        public void onNativeClick(NativeAd nativeAd){
            AdClientLog.d("AdClientSDK", "[MobFox]: onNativeClick");
        }

        @Override
        public void onNativeError(Exception e){
            AdClientLog.e("AdClientSDK", "[MobFox]: onNativeError", e);
            // The exception message, possibly null, becomes the failure reason.
            abstractNativeAdListener.onFailedToLoad(getNativeAd(), e.getMessage());
        }

        @Override
        public void onNativeOpened(Native nativeObject){
            AdClientLog.d("AdClientSDK", "[MobFox]: onNativeOpened");
        }
    };

    public MobFoxNativeAdapter(Context context, AdClientNativeAd adClientNativeAd, String inventoryHash) throws Exception {
        super(AdNetworkType.MOB_FOX_2, context, adClientNativeAd);
        this.inventoryHash = inventoryHash;
    }

    /**
     * gdpr is "1" only when the user is located in the EEA and gdpr_consent is "1" only for
     * personalized consent; every other status gives "0". For example, a user outside the EEA who
     * gave personalized consent sends gdpr=0 and gdpr_consent=1.
     */
    private RequestParams getParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.setParam("gdpr", ConsentInformationManager.getInstance(getContext()).getLocationStatus() == LocationStatus.IN_EEA ? "1" : "0");
        requestParams.setParam("gdpr_consent", ConsentInformationManager.getInstance(getContext()).getConsentStatus() == ConsentStatus.PERSONALIZED ? "1" : "0");
        return requestParams;
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isHasOwnMediaViewLogic() {
        return false;
    }

    @Override
    protected void load() throws Exception {
        // A new Native object is created for each load with the consent parameters and the shared
        // listener; results arrive through onNativeReady or onNativeError.
        Native nativeObject = new Native(getContext());
        nativeObject.setParams(getParams());
        nativeObject.setListener(listener);

        nativeObject.load(inventoryHash);
    }

    @Override
    protected boolean loadInUiThread() {
        return false;
    }

    @Override
    protected void pause() {

    }

    @Override
    protected void registerView(View customView) {
        // The click listener does nothing until onNativeReady has stored the custom event. After
        // that, each click tracker URL is requested, then the ad link opens in a viewing activity
        // and the click is reported.
        getNativeAd().getRenderer().setOnClickListener(customView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customEventNative != null) {
                    List<Tracker> clickTrackerList = nativeAd.getClickTrackerList();
                    if (clickTrackerList != null) {
                        for (Tracker tracker : clickTrackerList) {
                            new MobFoxRequest(tracker.getUrl()).get(null);
                        }
                    }
                    Uri uri = Uri.parse(nativeAd.getLink());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // FLAG_ACTIVITY_NEW_TASK is needed because getContext() need not be an
                    // Activity, and Android requires a new task to start an activity from any
                    // other context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    abstractNativeAdListener.onClicked(getNativeAd());
                }
            }
        });
    }

    @Override
    protected synchronized void renderView(View customView) throws Exception {
        // Loads the icon and privacy icon views and refreshes the media view if it needs it.
        View iconView = getNativeAd().getRenderer().getViewByType(customView, AdClientNativeAdBinder.ViewType.ICON_VIEW);

        if(iconView!=null){
            if(iconView instanceof AdClientIconView){
                ((AdClientIconView)iconView).loadIcon();
            }
        }

        View privacyIconView = getNativeAd().getRenderer().getViewByType(customView, AdClientNativeAdBinder.ViewType.PRIVACY_ICON_VIEW);

        if(privacyIconView!=null){
            if(privacyIconView instanceof AdClientIconView){
                ((AdClientIconView)privacyIconView).loadIcon();
            }
        }

        View mediaView = getNativeAd().getRenderer().getViewByType(customView, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
        if(mediaView!=null&&mediaView instanceof AdClientMediaView){
            if(((AdClientMediaView)mediaView).needsRefresh()){
                ((AdClientMediaView)mediaView).refresh();
            }
        }

        // MobFox supplies no privacy icon here, so the network is marked as not having one.
        setSupportNetworkHasPrivacyIcon(false);
    }

    @Override
    protected void resume() {

    }

    @Override
    public synchronized void sendImpressionsFromSupportNetwork(View customView) {
        // The impression trackers fire once the ad view was shown long enough. The impression is
        // counted as sent by the network, and the listener is notified on every call.
        if (nativeAd != null) {
            nativeAd.fireTrackers(getContext());
        }
        setImpressionsSentBySupportNetwork(true);
        abstractNativeAdListener.onImpression(getNativeAd());
    }

    @Override
    protected void unregisterViews() {

    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        return false;
    }
}
