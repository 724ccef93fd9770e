/*
 * Holds one splash ad for the whole app through the singleton instance. loadAd starts a load only
 * from the idle state. showAd either shows a cached ad younger than 30 minutes or queues a
 * PendingShow and starts a load. When the load completes, the queue is emptied: on success only
 * the last usable request is shown, and on failure each listener gets onAdShowFail, either now or
 * after its remaining delay. Each load outcome, and a timer 2500 ms after the load starts, also
 * asks RewardAdManager to preload.
 */
package com.weldeza.androidcts;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.baseutils.DeviceUtils.Unit;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnAdShowListener;

import app.base.ui.AccountStore;
import app.reward.ui.DelegatingAdShowListener;
import app.reward.ui.SplashAdFailRunnable;
import app.ui.BaseActivity;
import app.util.Size;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SplashAdManager {
    public static final SplashAdManager instance = new SplashAdManager();
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set together with loadedTime on load success; showAd and getValidAd compare loadedTime with
     * the 30-minute limit.
     */
    public AdMore loadedAd;
    public long loadedTime;
    /**
     * Requests waiting for a load result; both load callbacks remove every entry.
     */
    public List<PendingShow> pendingShows = new ArrayList<>();
    /**
     * idle lets a new load start, loading blocks further loads, and succeed is set after a
     * successful load.
     */
    public State state = State.idle;

    public enum State {
        idle,
        loading,
        succeed
    }

    public static class PendingShow {
        public FrameLayout container;
        public long delayMs;
        public OnAdShowListener listener;
        public long queuedAt;
        public BaseActivity target;

        public PendingShow(BaseActivity target, FrameLayout container, OnAdShowListener listener, long delayMs) {
            this.target = target;
            this.container = container;
            this.listener = listener;
            this.delayMs = delayMs;
            // The queue time is recorded so onAdLoadFail can work out how much of delayMs is left.
            this.queuedAt = System.currentTimeMillis();
        }
    }

    /**
     * highPrice only chooses the unit id. The call does nothing unless state is idle, so
     * overlapping calls start one load.
     */
    public final void loadAd(final Activity activity, boolean highPrice) {
        if (this.state == State.idle) {
            this.state = State.loading;
            // The screen size in dip becomes the requested ad width and height.
            Size size = AccountStore.getScreenSize(activity, Unit.DIP);
            final AdMore adMore = new AdMore(null);
            LocalAdParams adParams = new LocalAdParams();
            adMore.unitId = highPrice ? "${TA_SPLASH_HIGH}" : "${TA_SPLASH}";
            adParams.setAdScene("splash");
            // Supported ad types are combined into one bit mask
            int[] adTypes = new int[]{740};
            // ORing the listed types gives the mask; with the single entry 740, the mask is 740.
            int adType = 0;
            for (int type : adTypes) {
                adType |= type;
            }
            adParams.setSupportAdType(adType);
            adParams.setAdWidth(size.width);
            adParams.setAdHeight(size.height);
            adParams.setExtras(null);
            adMore.adParams = adParams;
            adMore.setLoadListener(new OnAdLoadListener() {
                @Override
                public void onAdLoadSuccess(AdInfo adInfo) {
                    super.onAdLoadSuccess(adInfo);
                    SplashAdManager.this.loadedTime = System.currentTimeMillis();
                    SplashAdManager.this.loadedAd = adMore;
                    SplashAdManager.this.state = State.succeed;
                    // Dead targets and null containers get onAdShowFail. Among the rest, only the
                    // last one is kept. For a queue of A (alive), B (dead), C (alive), B fails, A
                    // is removed with no callback, and C is shown.
                    Iterator<PendingShow> iterator = SplashAdManager.this.pendingShows.iterator();
                    PendingShow lastValid = null;
                    while (iterator.hasNext()) {
                        PendingShow ps = iterator.next();
                        if (!ps.target.isAlive() || ps.container == null) {
                            ps.listener.onAdShowFail(null, null);
                        } else {
                            lastValid = ps;
                        }
                        iterator.remove();
                    }
                    if (lastValid != null) {
                        // loadedAd was just set with a fresh loadedTime, so this showAd call takes
                        // the cached path.
                        SplashAdManager.this.showAd(lastValid.target, lastValid.container, lastValid.listener, lastValid.delayMs);
                    }
                    RewardAdManager.instance.preload(activity);
                }

                @Override
                public void onAdLoadFail(AdError adError) {
                    super.onAdLoadFail(adError);
                    // Going back to idle lets the next showAd start a new load.
                    SplashAdManager.this.state = State.idle;
                    Iterator<PendingShow> iterator = SplashAdManager.this.pendingShows.iterator();
                    long now = System.currentTimeMillis();
                    while (iterator.hasNext()) {
                        PendingShow ps = iterator.next();
                        // A request with delayMs 3000 that was queued 1000 ms ago gets its failure
                        // posted 2000 ms later. A request with delayMs 0, or one whose delay has
                        // already passed, fails right away.
                        if (ps.delayMs <= 0 || now - ps.queuedAt >= ps.delayMs) {
                            ps.listener.onAdShowFail(null, null);
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new SplashAdFailRunnable(SplashAdManager.this, ps), ps.delayMs - (now - ps.queuedAt));
                        }
                        iterator.remove();
                    }
                    RewardAdManager.instance.preload(activity);
                }
            });
            adMore.loadAd(activity);
            // Runs 2500 ms after the load starts, whatever the result, so RewardAdManager.preload
            // can be called twice for one load.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RewardAdManager.instance.preload(activity);
                }
            }, 2500);
        }
    }

    public void showAd(final BaseActivity target, final FrameLayout container, final OnAdShowListener listener, long delayMs) {
        // With ads disabled, the listener gets onAdDismiss after 500 ms instead of an ad; a null
        // listener is skipped.
        if (!RewardManager.instance.isAdEnabled()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdDismiss(null);
                    }
                }
            }, 500);
            return;
        }
        AdMore ad = this.loadedAd;
        // The cache is cleared before use, so each loaded ad is shown at most once.
        this.loadedAd = null;
        // Cached ads expire after 30 minutes
        if (ad != null && System.currentTimeMillis() - this.loadedTime > 1800000L) {
            ad = null;
        }
        if (ad != null) {
            ad.setShowListener(new DelegatingAdShowListener(this, listener));
            AdRender adRender = new AdRender();
            adRender.setAdContainer(container);
            ad.showAd(target, adRender);
            return;
        }
        this.pendingShows.add(new PendingShow(target, container, listener, delayMs));
        // state is reset to idle so the idle check in loadAd passes; loading uses the high-price
        // unit id.
        if (this.state != State.loading) {
            this.state = State.idle;
            if (getValidAd() == null) {
                loadAd(target, true);
            }
        }
    }

    /**
     * Drops the cached ad once it is more than 1800000 ms (30 minutes) old and returns what is
     * left, which may be null. For example, an ad loaded 31 minutes ago yields null.
     */
    public final AdMore getValidAd() {
        if (this.loadedAd != null && System.currentTimeMillis() - this.loadedTime > 1800000L) {
            this.loadedAd = null;
        }
        return this.loadedAd;
    }
}
