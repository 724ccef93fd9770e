/*
 * Caches one full-screen interstitial ad in a process-wide singleton; the ad counts as fresh for
 * 30 minutes from loadTime. load reports success at once when a fresh ad is cached. Otherwise it
 * queues the caller's listener in pendingLoads and, if no request is running, starts a high-unit
 * request whose result goes to InsertAdLoadListener. show takes the cached ad and clears the
 * field, so an ad is shown at most once. When nothing fresh is cached, show calls onAdShowFail and
 * starts a new load.
 */
package com.weldeza.androidcts;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import com.baseutils.DeviceUtils;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnAdShowListener;

import app.base.ui.AccountStore;
import app.reward.ui.InsertAdLoadListener;
import app.reward.ui.InsertAdShowListener;
import app.util.Size;

import java.util.ArrayList;
import java.util.List;

public class InsertAdManager {
	public static final InsertAdManager instance = new InsertAdManager();

	public Handler handler = new Handler(Looper.getMainLooper());

	public State state;

	public AdMore ad;
	public AdInfo adInfo;
	/**
	 * Compared with System.currentTimeMillis() in the 30-minute freshness check in show and
	 * getValidAd.
	 */
	public long loadTime;

	public enum State {
		idle,
		loadingHigh,
		loadingNormal
	}

	public List<PendingLoad> pendingLoads = new ArrayList<>();

	public static class PendingLoad {
		public OnAdLoadListener listener;

		public PendingLoad(Activity activity, OnAdLoadListener listener) {
			this.listener = listener;
		}
	}

	public InsertAdManager() {
		new ArrayList<>();
		state = State.idle;
	}

	public void load(Activity activity, OnAdLoadListener listener) {
		if (getValidAd() != null) {
			if (listener != null) {
				// Success is reported with a null AdInfo, so the listener gets no ad details.
				listener.onAdLoadSuccess(null);
			}
			return;
		}
		if (listener != null) {
			// A null listener is not queued, but a load can still start.
			pendingLoads.add(new PendingLoad(activity, listener));
		}
		// A request starts only from idle; other callers just wait in pendingLoads.
		if (state == State.idle) {
			state = State.loadingHigh;
			Size adSize = AccountStore.getScreenSize(activity, DeviceUtils.Unit.DIP);
			final AdMore ad = new AdMore(null);
			String unitId = "${TA_INSERT_HIGH}";
			LocalAdParams adParams = new LocalAdParams();
			ad.unitId = unitId;
			adParams.setAdScene("insert");

			adParams.setSupportAdType(516);
			// The ad is requested at the full screen size in dp.
			adParams.setAdWidth(adSize.width);
			adParams.setAdHeight(adSize.height);
			adParams.setExtras(null);
			ad.adParams = adParams;
			ad.setLoadListener(new InsertAdLoadListener(this, ad));
            ad.loadAd(activity);
		}
	}


	/**
	 * Shows the cached ad if it is at most 30 minutes old; otherwise reports a failure and starts loading.
	 */
	public void show(Activity activity, OnAdShowListener listener) {
		AdMore ad = this.ad;
		// The field is cleared before the age check, so even a stale ad is dropped from the cache.
		this.ad = null;
		// Example: an ad loaded 31 minutes ago is discarded, the listener gets onAdShowFail(null,
		// null), and a reload starts. The listener must be non-null, since this path calls it
		// directly.
		if (System.currentTimeMillis() - loadTime > 30 * DateUtils.MINUTE_IN_MILLIS)
			ad = null;

		if (ad != null) {
			AdRender adRender = new AdRender();
			ad.setShowListener(new InsertAdShowListener(this, listener, activity));
			ad.showAd(activity, adRender);
		} else {
			listener.onAdShowFail(null,null);
			// A null listener means this load only refills the cache.
			load(activity, null);
		}
	}

	public boolean isReady() {
		return getValidAd() != null;
	}

	public final AdMore getValidAd() {
		// Unlike show, this leaves a fresh ad in place and clears only a stale one.
		if(this.ad != null) {
			if (System.currentTimeMillis() - loadTime > 30 * DateUtils.MINUTE_IN_MILLIS) {
				this.ad = null;
				return null;
			}
		}

		return this.ad;
	}
}
