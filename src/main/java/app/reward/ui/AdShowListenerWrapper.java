/*
 * Decorates an OnAdShowListener: each overridden callback first runs the superclass version and
 * then forwards to the wrapped listener, which may be null. On a successful show it can also chain
 * a second ad through RI.loadAndShow, depending on the remote config held by RewardManager.
 */
package app.reward.ui;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;
import com.cydario.InitResponse;
import com.weldeza.androidcts.AllMidAdManager;
import com.weldeza.androidcts.InsertAdManager;
import com.weldeza.androidcts.RI;
import com.weldeza.androidcts.RewardManager;

import app.ui.BaseActivity;

public class AdShowListenerWrapper extends OnAdShowListener {
    public final AllMidAdManager adManager;
    public final BaseActivity activity;
    public final OnAdShowListener listener;

    @Override
    public void onAdShowSucceed(AdInfo adInfo) {
        super.onAdShowSucceed(adInfo);
        InitResponse.Data.ConfigInfo config = RewardManager.instance.getConfigInfo();
        // Chaining happens only when the config is loaded and its ri value is positive; a null
        // config or an ri of zero or less skips it.
        if (config != null && config.getRi() > 0) {
            // Posted on the ad manager's handler with a 2000 ms delay when InsertAdManager already
            // has an ad ready, otherwise with no delay; the wrapped listener is notified without
            // waiting for this Runnable to run.
            adManager.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RI.loadAndShow(activity);
                }
            }, InsertAdManager.instance.isReady() ? 2000 : 0);
        }
        if (listener != null) {
            listener.onAdShowSucceed(adInfo);
        }
    }

    public AdShowListenerWrapper(AllMidAdManager adManager, BaseActivity activity, OnAdShowListener showListener) {
        this.adManager = adManager;
        this.activity = activity;
        this.listener = showListener;
    }

    @Override
    public void onAdClick(AdInfo adInfo) {
        super.onAdClick(adInfo);
        if (listener != null) {
            listener.onAdClick(adInfo);
        }
    }

    @Override
    public void onAdDismiss(AdInfo adInfo) {
        super.onAdDismiss(adInfo);
        if (listener != null) {
            listener.onAdDismiss(adInfo);
        }
    }

    @Override
    public void onAdShowFail(AdInfo adInfo, AdError adError) {
        super.onAdShowFail(adInfo, adError);
        if (listener != null) {
            listener.onAdShowFail(adInfo, adError);
        }
    }

    @Override
    public void onAdSkip(AdInfo adInfo) {
        super.onAdSkip(adInfo);
        if (listener != null) {
            listener.onAdSkip(adInfo);
        }
    }
}
