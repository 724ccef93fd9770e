/*
 * Load listener for AllMidAdManager that records the outcome on the shared manager and passes it
 * on. A success resets failCount, stores the ad and sets state to succeed. A failure sets state to
 * idle; with retry it schedules one RetryTask after 5 seconds, without it counts the failure and
 * reports it.
 */
package com.weldeza.androidcts;

import android.content.Context;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;

public class LoadCallback extends OnAdLoadListener {
    public final AllMidAdManager manager;
    public final AdMore ad;
    public final OnAdLoadListener listener;
    public final boolean retry;
    public final Context context;

    @Override
    public void onAdLoadFail(AdError error) {
        super.onAdLoadFail(error);
        manager.state = AllMidAdManager.State.idle;
        // Example: a load with retry true fails silently, reloads 5 s later with retry false, and
        // only that second failure raises failCount and reaches the listener.
        if (!retry) {
            ++manager.failCount;
            listener.onAdLoadFail(error);
        } else {
            manager.handler.postDelayed(new RetryTask(this), 5 * 1000);
        }
    }


    @Override
    public void onAdLoadSuccess(AdInfo adInfo) {
        super.onAdLoadSuccess(adInfo);
        manager.failCount = 0;
        manager.state = AllMidAdManager.State.succeed;
        manager.ad = ad;
        listener.onAdLoadSuccess(adInfo);
    }

    public LoadCallback(AllMidAdManager manager, AdMore ad, OnAdLoadListener listener, boolean retry, Context context) {
        this.manager = manager;
        this.ad = ad;
        this.listener = listener;
        this.retry = retry;
        this.context = context;
    }
}
