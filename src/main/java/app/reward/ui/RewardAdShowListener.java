/*
 * Wraps an optional OnAdShowListener for rewarded ads from RewardAdManager, forwarding each event
 * to it when non-null. On a successful show it also schedules the next rewarded-ad preload after
 * five seconds and, when the config's ri value is positive, an RI load-and-show.
 */
package app.reward.ui;

import android.app.Activity;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;
import com.cydario.InitResponse;
import com.weldeza.androidcts.InsertAdManager;
import com.weldeza.androidcts.RI;
import com.weldeza.androidcts.RewardAdManager;
import com.weldeza.androidcts.RewardManager;

public class RewardAdShowListener extends OnAdShowListener {
    public final Activity activity;
    public final RewardAdManager manager;
    public final OnAdShowListener listener;

    public RewardAdShowListener(RewardAdManager manager, OnAdShowListener listener, Activity activity) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onAdShowSucceed(AdInfo adInfo) {
        super.onAdShowSucceed(adInfo);
        if (listener != null) {
            listener.onAdShowSucceed(adInfo);
        }

        // Clearing the shared handler first cancels any preload or RI post left from an earlier
        // show, keeping at most one preload queued.
        manager.handler.removeCallbacksAndMessages(null);
        manager.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing again when the preload fires removes anything queued on the handler
                // since it was scheduled.
                manager.handler.removeCallbacksAndMessages(null);
                manager.preload(activity);
            }
        }, 5000L);

        InitResponse.Data.ConfigInfo config =
                RewardManager.instance.getConfigInfo();
        // A missing config or an ri of 0 or less skips the RI step.
        if (config != null && config.getRi() > 0) {
            // The RI delay is 2000 ms when an interstitial is already ready and 0 otherwise;
            // either way it fires before the 5000 ms preload, so that preload's clear does not
            // remove it.
            manager.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RI.loadAndShow(activity);
                }
            }, InsertAdManager.instance.isReady() ? 2000L : 0L);
        }
    }

    @Override
    public void onAdDismiss(AdInfo adInfo) {
        // The remaining events only delegate to the wrapped listener.
        super.onAdDismiss(adInfo);
        if (listener != null) {
            listener.onAdDismiss(adInfo);
        }
    }

    @Override
    public void onAdClick(AdInfo adInfo) {
        super.onAdClick(adInfo);
        if (listener != null) {
            listener.onAdClick(adInfo);
        }
    }

    @Override
    public void onAdSkip(AdInfo adInfo) {
        super.onAdSkip(adInfo);
        if (listener != null) {
            listener.onAdSkip(adInfo);
        }
    }

    @Override
    public void onAdShowFail(AdInfo adInfo, AdError adError) {
        super.onAdShowFail(adInfo, adError);
        if (listener != null) {
            listener.onAdShowFail(adInfo, adError);
        }
    }
}
