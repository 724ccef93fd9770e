/*
 * Keeps at most one cached rewarded ad in a shared singleton and hands it out to callers.
 * requestAd returns the cached ad if it is under 30 minutes old; otherwise it queues the caller's
 * listener and starts loadAd. loadAd's callbacks store the new ad, start a reward configuration
 * request from the ad's eCPM values, and then notify and clear the queued listeners. The loadState
 * field allows only one load at a time, and a failed high-priority load retries once with the
 * normal unit. showAd takes the cached ad out and shows it, or loads and shows a fresh ad when
 * none is usable.
 */
package com.weldeza.androidcts;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baseutils.DeviceUtils.Unit;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnAdRewardListener;
import com.platform.ta.api.event.OnAdShowListener;

import app.base.ui.AccountStore;
import app.reward.ui.RewardAdShowListener;
import app.reward.ui.RewardMaxCoinsListener;
import app.reward.ApiClient;
import app.reward.GetConfigureTask;
import app.util.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RewardAdManager {
    /**
     * Shared instance; every field below is public, mutable state that other classes can read or
     * change.
     */
    public static final RewardAdManager instance = new RewardAdManager();
    /**
     * Bound to the main looper; used here only to delay the interstitial load in preload.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AdMore ad;
    /**
     * Listeners waiting for the load in flight; each one is called once, with null, and then
     * removed when that load succeeds or finally fails.
     */
    public List<PendingLoad> pendingLoads = new ArrayList<>();
    /**
     * Wall-clock time in milliseconds when ad was cached; an ad older than 30*60*1000 = 1,800,000
     * ms counts as expired.
     */
    public long loadTime;
    /**
     * Any value other than idle means a load is in flight, and loadAd then returns without doing
     * anything.
     */
    public State loadState = State.idle;

    public enum State {
        idle,
        loadingHigh,
        loadingNormal
    }

    public static class PendingLoad {
        public OnAdLoadListener listener;

        public PendingLoad(Activity activity, OnAdLoadListener listener) {
            this.listener = listener;
        }
    }

    public void preload(final Activity activity) {
        // If a valid ad is already cached, this success callback runs at once, so the interstitial
        // load is still scheduled.
        requestAd(activity, new OnAdLoadListener() {
            @Override
            public void onAdLoadSuccess(AdInfo adInfo) {
                super.onAdLoadSuccess(adInfo);
                //激励广告加载成功后，延迟2秒去加载插屏广告
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InsertAdManager.instance.load(activity, null);
                    }
                }, 2000);
            }
        });
        DialogAdManager dialogAdManager = DialogAdManager.instance;
        // The dialog ad is loaded with the high-priority flag, and only when that manager holds no
        // loaded ad.
        if (dialogAdManager.loadedAd == null) {
            dialogAdManager.loadAd(activity, true);
        }
    }

    public final void loadAd(final Activity activity, final boolean highPriority) {
        // A second call made during a load is dropped, so callers who need the result must queue
        // through requestAd.
        if (loadState != State.idle) {
            return;
        }
        loadState = highPriority ? State.loadingHigh : State.loadingNormal;

        Size screenSize = AccountStore.getScreenSize(activity, Unit.DIP);
        final AdMore newAd = new AdMore(null);
        LocalAdParams localAdParams = new LocalAdParams();
        newAd.unitId = highPriority ? "${TA_NEWER_HIGH}" : "200003160";
        localAdParams.setAdScene("reward");
        // combine the supported ad type flags
        int[] adTypes = {612};
        // ORing over the single entry gives just 612.
        int supportAdType = 0;
        for (int adType : adTypes) {
            supportAdType |= adType;
        }
        localAdParams.setSupportAdType(supportAdType);
        localAdParams.setAdWidth(screenSize.width);
        localAdParams.setAdHeight(screenSize.height);
        String userid = AccountStore.getUserId();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userid);
        localAdParams.setExtras(map);  // user_id  根据实际情况转成String 类型
        newAd.adParams = localAdParams;
        newAd.setLoadListener(new OnAdLoadListener() {
            @Override
            public void onAdLoadSuccess(AdInfo adInfo) {
                super.onAdLoadSuccess(adInfo);
                RewardManager rewardManager = RewardManager.instance;
                String preEcpm = adInfo.getPreEcpm();
                String defaultEcpm = adInfo.getDefaultEcpm();
                ApiClient apiClient = ApiClient.instance;
                // The pre and default eCPM strings go to a GetConfigureTask posted on the
                // ApiClient handler, and its result is delivered to a RewardMaxCoinsListener.
                apiClient.handler.post(new GetConfigureTask(apiClient, preEcpm, defaultEcpm, new RewardMaxCoinsListener(rewardManager)));
                loadTime = System.currentTimeMillis();
                ad = newAd;
                // The ad and state are set before any listener runs, so a listener that calls
                // requestAd finds the fresh ad instead of starting another load.
                loadState = State.idle;
                Iterator<PendingLoad> iterator = pendingLoads.iterator();
                while (iterator.hasNext()) {
                    // Queued listeners get null, not the AdInfo.
                    iterator.next().listener.onAdLoadSuccess(null);
                    iterator.remove();
                }
            }

            @Override
            public void onAdLoadFail(AdError adError) {
                super.onAdLoadFail(adError);
                // When a high-priority load fails, the state is reset to idle and loadAd(false)
                // moves it to loadingNormal. Queued listeners stay in the queue until the normal
                // load reports its result.
                if (loadState == State.loadingHigh) {
                    loadState = State.idle;
                    loadAd(activity, false);
                } else {
                    loadState = State.idle;
                    Iterator<PendingLoad> iterator = pendingLoads.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().listener.onAdLoadFail(null);
                        iterator.remove();
                    }
                }
            }
        });
        newAd.loadAd(activity);
    }

    public void requestAd(final Activity activity, final OnAdLoadListener listener) {
        AdMore ad = null;
        if (this.ad != null) {
            // An expired ad is dropped here, so the branch below loads a new one.
            if (System.currentTimeMillis() - loadTime > 30 * 60 * 1000) {
                this.ad = null;
            } else {
                ad = this.ad;
            }
        }
        if (ad != null) {
            if (listener != null) {
                listener.onAdLoadSuccess(null);
            }
        } else {
            if (listener != null) {
                // The listener is queued before loadAd runs. If a load is already running, loadAd
                // returns early and this listener waits for that load.
                pendingLoads.add(new PendingLoad(activity, listener));
            }
            // A null listener still starts a load, which warms the cache.
            loadAd(activity, false);
        }
    }

    public void showAd(final Activity activity, final OnAdShowListener listener, final OnAdRewardListener rewardListener) {
        AdMore ad = this.ad;
        // The cache is cleared before the ad is shown, so each loaded ad is shown at most once.
        this.ad = null;
        if (ad != null && System.currentTimeMillis() - loadTime > 30 * 60 * 1000) {
            ad = null;
        }
        if (ad != null) {
            AdRender render = new AdRender();
            ad.setShowListener(new RewardAdShowListener(this, listener, activity));
            ad.setRewardListener(rewardListener);
            ad.showAd(activity, render);
        } else {
            // This fallback leaves ad, loadState and pendingLoads untouched. It always uses the
            // normal unit and sends no user extras.
            Size screenSize = AccountStore.getScreenSize(activity, Unit.DIP);
            final AdMore newAd = new AdMore(null);
            LocalAdParams localAdParams = new LocalAdParams();
            newAd.unitId = "200003160";
            localAdParams.setAdScene("reward");
            // combine the supported ad type flags
            int[] adTypes = {612};
            int supportAdType = 0;
            for (int adType : adTypes) {
                supportAdType |= adType;
            }
            localAdParams.setSupportAdType(supportAdType);
            localAdParams.setAdWidth(screenSize.width);
            localAdParams.setAdHeight(screenSize.height);
            localAdParams.setExtras(null);
            newAd.adParams = localAdParams;
            newAd.setLoadListener(new OnAdLoadListener() {
                @Override
                public void onAdLoadSuccess(AdInfo adInfo) {
                    super.onAdLoadSuccess(adInfo);
                    AdRender render = new AdRender();
                    newAd.setShowListener(new RewardAdShowListener(RewardAdManager.this, listener, activity));
                    newAd.setRewardListener(rewardListener);
                    newAd.showAd(activity, render);
                }

                @Override
                public void onAdLoadFail(AdError adError) {
                    super.onAdLoadFail(adError);
                    // A load failure on this path is reported to the show listener as a show
                    // failure, with null arguments.
                    if (listener != null) {
                        listener.onAdShowFail(null, null);
                    }
                }
            });
            newAd.loadAd(activity);
        }
    }
}
