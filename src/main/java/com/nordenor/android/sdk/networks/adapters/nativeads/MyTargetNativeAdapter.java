/*
 * Adapts a myTarget NativeAd to the SDK's native-ad pipeline. load creates the ad for the slot,
 * applies custom parameters and turns off automatic image and video loading. It then sets a
 * listener that fills the assets on load and forwards clicks, no-fill results and impressions to
 * abstractNativeAdListener. renderView only resets icon views and removes any third-party media
 * view, because this adapter reports no media view logic of its own. registerView and
 * unregisterViews hand the views to the NativeAd, and destroy drops it.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.content.Context;
import android.view.View;

import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.nativeads.view.AdClientIconView;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;
import com.nordenor.android.sdk.networks.adapters.mytarget.MyTargetCustomParamsHelper;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.util.AdClientLog;
import com.my.target.common.models.ImageData;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.List;

public class MyTargetNativeAdapter extends AbstractNativeAdAdapter {

	private static final String TAG = "AdClientSDK";

	private NativeAd myTargetNativeAd;
	private int slotId;
	
	public MyTargetNativeAdapter(final Context context, final AdClientNativeAd clientNativeAd, int slotId) throws Exception {
		super(AdNetworkType.MY_TARGET, context, clientNativeAd);
		this.slotId = slotId;
	}
	
	@Override
	protected void load() throws Exception {
		myTargetNativeAd = new NativeAd(slotId, getContext());
		// Custom parameters from the ad's parameter parser are copied into myTarget's own
		// parameters before the request is sent.
		MyTargetCustomParamsHelper.setUpCustomParams(getContext(), myTargetNativeAd.getCustomParams(), getNativeAd().getParamParser().getCustomParams());
		// The SDK fetches no images or video here; only URLs and sizes are turned into assets.
		myTargetNativeAd.setAutoLoadImages(false);
		myTargetNativeAd.setAutoLoadVideo(false);
		myTargetNativeAd.setListener(new NativeAd.NativeAdListener() {

			@Override
			public void onClick(NativeAd nativeAd) {
				AdClientLog.d(TAG, "[MY_TARGET] [NATIVE] onClick");
				abstractNativeAdListener.onClickedAd(getNativeAd());
			}

			@Override
			public void onLoad(NativeAd nativeAd) {
				AdClientLog.d(TAG, "[MY_TARGET] [NATIVE] onLoad");
				fillNative(nativeAd);
				abstractNativeAdListener.onReceivedAd(getNativeAd(), true);
			}

			@Override
			public void onNoAd(final String reason, final NativeAd nativeAd) {
				AdClientLog.d(TAG, "[MY_TARGET] [NATIVE] onNoAd");
				abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), reason);
			}

			@Override
			public void onShow(NativeAd nativeAd) {
				AdClientLog.d(TAG, "[MY_TARGET] [NATIVE] onShow");
				// onShow can fire more than once, but the impression is reported only while the
				// flag is still unset. Setting the minimal-time flag lets
				// waitForShowedMinimalTimeFromSupportNetwork rely on the network.
				if (!isImpressionsSentBySupportNetwork()) {
					setShowedMinimalTimeFromSupportNetwork(true);
					setImpressionsSentBySupportNetwork(true);
					abstractNativeAdListener.onShowedAd(getNativeAd());
				}
			}

			@Override
			public void onVideoComplete(NativeAd nativeAd) {
				AdClientLog.d(TAG, "[MY_TARGET] [NATIVE] onVideoComplete");
			}

			@Override
			public void onVideoPause(NativeAd nativeAd) {
				AdClientLog.d(TAG, "[MY_TARGET] [NATIVE] onVideoPause");
			}

			@Override
			public void onVideoPlay(NativeAd nativeAd) {
				AdClientLog.d(TAG, "[MY_TARGET] [NATIVE] onVideoPlay");
			}
		});
		myTargetNativeAd.load();
	}

	@Override
	public boolean waitForShowedMinimalTimeFromSupportNetwork() {
		return true;
	}

	@Override
	protected boolean loadInUiThread() {
		// Loading runs off the UI thread.
		return false;
	}

	@Override
	protected void pause() {
		//nothing
	}

	@Override
	protected void resume() {
		//nothing
	}

	@Override
	protected void registerView(final View view) {
		if (myTargetNativeAd != null && getNativeAd() != null && getNativeAd().getRenderer() != null) {
			List<View> clickableViews = getNativeAd().getRenderer().getClickableViews(view);
			// If the renderer gives no clickable views, nothing is registered with the network.
			if (clickableViews != null && clickableViews.size() > 0) {
				myTargetNativeAd.registerView(view, clickableViews);
			}
		}
	}

	@Override
	protected void renderView(final View view) throws Exception {


		View iconView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.ICON_VIEW);

		if (iconView != null && iconView instanceof AdClientIconView) {
			((AdClientIconView) iconView).reset();
		}

		View privacyIconView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.PRIVACY_ICON_VIEW);

		if (privacyIconView != null && privacyIconView instanceof AdClientIconView) {
			((AdClientIconView) privacyIconView).reset();
		}

		// Any third-party media view left from another adapter is removed, since
		// isHasOwnMediaViewLogic is false.
		View mediaView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
		if (mediaView != null && mediaView instanceof AdClientMediaView &&
				((AdClientMediaView) mediaView).hasThirdPartyMediaView()) {
			((AdClientMediaView) mediaView).removeThirdPartyMediaView();
		}
	}

	@Override
	protected void unregisterViews() {
		if (myTargetNativeAd != null) {
			myTargetNativeAd.unregisterView();
		}
	}

	@Override
	public void destroy() {
		// Only drops the reference; unregistering is left to unregisterViews.
		myTargetNativeAd = null;
	}

	@Override
	public boolean isHasOwnMediaViewLogic() {
		return false;
	}

	/**
	 * Turns the banner into assets. Title, description and call-to-action are always added, while
	 * images and the subtitle depend on the banner.
	 */
	private void fillNative(NativeAd nativeAd) {
		
		NativePromoBanner promoBanner = nativeAd.getBanner();
		
		String title = promoBanner.getTitle();
		addTextAsset(AssetType.TITLE_TEXT, title);
		String description = promoBanner.getDescription();
		addTextAsset(AssetType.DESCRIPTION_TEXT, description);
		
		// A banner without an icon or main image has no asset for it.
		ImageData icon = promoBanner.getIcon();
		// A banner without an icon or main image gets no asset for it.
		if (icon != null) {
			addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(icon.getUrl(), icon.getWidth(), icon.getHeight()));
		}
		
		ImageData image = promoBanner.getImage();
		if (image != null) {
			addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(image.getUrl(), image.getWidth(), image.getHeight()));
		}
		
		String ctaText = promoBanner.getCtaText();
		addTextAsset(AssetType.CALL_TO_ACTION_TEXT, ctaText);
		
		// The subtitle depends on the navigation type. "store" adds the rating and uses the
		// category as the subtitle, so a rating of 4.5 becomes "4.5". "web" uses the domain as the
		// subtitle. Any other type adds neither a rating nor a subtitle.
		if (promoBanner.getNavigationType().equals("store")) {
			float rating = promoBanner.getRating();
			addTextAsset(AssetType.RATING, String.valueOf(rating));			
			String category = promoBanner.getCategory();
			addTextAsset(AssetType.SUBTITLE_TEXT, category);
		} else if (promoBanner.getNavigationType().equals("web")) {
			String domain = promoBanner.getDomain();
			addTextAsset(AssetType.SUBTITLE_TEXT, domain);
		}

	}
}
