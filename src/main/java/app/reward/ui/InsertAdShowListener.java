/*
 * Wraps an optional OnAdShowListener for interstitial ads shown through InsertAdManager,
 * forwarding each show event to it when it is non-null. A successful show also schedules a reload
 * of the next interstitial ten seconds later on the manager's handler.
 */
package app.reward.ui;

import android.app.Activity;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;
import com.weldeza.androidcts.InsertAdManager;

public class InsertAdShowListener extends OnAdShowListener {
    public final InsertAdManager manager;
    public final OnAdShowListener listener;
    public final Activity activity;

    public InsertAdShowListener(InsertAdManager manager, OnAdShowListener listener, Activity activity) {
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
        // Clearing the handler first drops a reload still pending from an earlier show, so
        // repeated shows leave at most one scheduled reload; it also removes any other callbacks
        // queued on that handler.
        manager.handler.removeCallbacksAndMessages(null);
        manager.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared again when the reload fires, and load is called with no listener, so no
                // caller waits on this reload's result.
                manager.handler.removeCallbacksAndMessages(null);
                manager.load(activity, null);
            }
        }, 10000L);
    }

    @Override
    public void onAdDismiss(AdInfo adInfo) {
        // Dismiss, click, skip and failure only delegate; none of them touches the reload timer.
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
