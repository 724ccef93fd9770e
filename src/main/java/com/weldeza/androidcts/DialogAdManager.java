/*
 * Keeps at most one preloaded native dialog ad in a process-wide singleton and places it into a
 * dialog's FrameLayout. loadAd runs one request at a time, guarded by state: a success stores the
 * ad in loadedAd and returns state to idle, and a failure on the high unit retries once with the
 * normal unit. showAd takes loadedAd and clears it, so each loaded ad is shown at most once. When
 * nothing is cached, showAd starts a high-unit load for the next dialog.
 */
package com.weldeza.androidcts;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baseutils.DeviceUtils;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.NativeAdRender;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.weldeza.androidcts.abcde.R;

import app.base.ui.AccountStore;
import app.reward.ui.DialogAdShowListener;
import app.ui.ConfirmActivity;
import app.util.Size;

public class DialogAdManager {
	public static final DialogAdManager instance = new DialogAdManager();
	public final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * idle means no request is in flight; the two loading values record which unit is being
	 * requested, so the failure callback knows whether a fallback is left.
	 */
	public State state = State.idle;
	/**
	 * Ad ready to show, or null; set only by a successful load and cleared by showAd when it takes
	 * the ad.
	 */
	public AdMore loadedAd;

	public enum State {
		idle, loadingHigh, loadingNormal
	}

	public final void loadAd(Activity activity, boolean highModule) {
		// A call made while a request is running is dropped, so only one load is ever in flight.
		if (state != State.idle)
			return;
		state = highModule ? State.loadingHigh : State.loadingNormal;

		Size adSize = AccountStore.getScreenSize(activity, DeviceUtils.Unit.DIP);
		final AdMore ad = new AdMore(null);
		String unitId = highModule ? "${TA_INFO_HIGH}" : "${TA_INFO}";
		LocalAdParams adParams = new LocalAdParams();
		ad.unitId = unitId;
		adParams.setAdScene("dialog");
		adParams.setSupportAdType(540);
		// Width is the screen width in dp less 70; for example, a 360 dp screen gives a 290 dp ad.
		// Height is fixed at 260.
		adParams.setAdWidth(adSize.width - 70);
		adParams.setAdHeight(260);

		adParams.setExtras(null);
		ad.adParams = adParams;

		ad.setLoadListener(new OnAdLoadListener() {
			@Override
			public void onAdLoadSuccess(AdInfo adInfo) {
				super.onAdLoadSuccess(adInfo);
				loadedAd = ad;
				state = State.idle;
			}

			@Override
			public void onAdLoadFail(AdError adError) {
				super.onAdLoadFail(adError);
				// Fall back to the normal unit when the high unit fails
				if (state == State.loadingHigh) {
					// State goes back to idle before the retry, or the guard at the top of loadAd
					// would return at once. The retry passes false, so a second failure ends in
					// idle with no further attempt.
					state = State.idle;
					loadAd(activity, false);
				} else {
					state = State.idle;
				}
			}
		});
		ad.loadAd(activity);
	}

	public void preloadAd(Activity activity) {
		// Skipped when an ad is already cached; the in-flight case is covered by the guard inside
		// loadAd.
		if (loadedAd != null)
			return;

		loadAd(activity, true);
	}

	public boolean showAd(final ConfirmActivity activity, final FrameLayout adLayout) {
		if (!RewardManager.instance.isAdEnabled())
			return false;

		if (activity == null || adLayout == null
				|| !activity.isAlive())
			return false;

		// The cached ad is taken and the field cleared before showing, so it cannot be handed to a
		// second dialog.
		final AdMore ad = loadedAd;
		loadedAd = null;
		if (ad != null) {

			NativeAdRender nativeAdRender = new NativeAdRender();
			nativeAdRender.setLayoutId(R.layout.layout_ad);
			nativeAdRender.setTitleId(R.id.ad_title);
			nativeAdRender.setDescriptionTextId(R.id.ad_subtitle);
			nativeAdRender.setCallToActionId(R.id.ad_button);
			nativeAdRender.setIconImageId(R.id.ad_icon);
			nativeAdRender.setMainImageId(R.id.ad_image);
			nativeAdRender.setMediaViewId(R.id.ad_video_wrapper);
			nativeAdRender.setLogoLayoutId(R.id.logo_layout);
			// Each of these views counts as a click on the ad.
			nativeAdRender.addClickViewId(R.id.ad_title,R.id.ad_subtitle,R.id.ad_button,R.id.ad_icon,
					R.id.ad_image,R.id.ad_video_wrapper,R.id.logo_layout);
			AdRender render = new AdRender();
			render.setAdContainer(adLayout);
			render.setNativeAdRender(nativeAdRender);

			adLayout.setVisibility(View.VISIBLE);
			ad.setShowListener(new DialogAdShowListener(this, activity));
			ad.showAd(activity, render);
			return true;
		} else {
			// With nothing cached, start a load for a later dialog unless one is already running,
			// and report that nothing was shown.
			if (state == State.idle)
				loadAd(activity, true);
			return false;
		}
	}
}
