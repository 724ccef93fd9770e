/*
 * Decides whether to show an interstitial ad from InsertAdManager and, if so, opens this activity
 * to display it. loadAndShow checks startup mode and the cash-out flag. It then uses a ready ad,
 * or loads one and checks again once the load succeeds. showIfEligible compares the ad's eCPM with
 * the configured "ri" threshold. The activity only shows the ad and finishes when showing fails or
 * the ad is dismissed.
 */
package com.weldeza.androidcts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnAdShowListener;
import com.cydario.InitResponse;

import app.reward.ui.FinishIfAliveTask;
import app.reward.ui.PrivacyManager;
import app.ui.BaseActivity;

public class RI extends BaseActivity {

    public static void loadAndShow(Activity activity) {
        if (!PrivacyManager.isStartupMode()) {
            return;
        }
        RewardManager rewardManager = RewardManager.instance;
        boolean cashOutOpen;
        // The flag is read while holding the RewardManager instance's monitor.
        synchronized (rewardManager) {
            cashOutOpen = rewardManager.cashOutOpen;
        }
        if (!cashOutOpen) {
            return;
        }
        InsertAdManager manager = InsertAdManager.instance;
        if (manager.isReady()) {
            showIfEligible(activity);
        } else {
            OnAdLoadListener loadListener = new OnAdLoadListener() {
                @Override
                public void onAdLoadSuccess(AdInfo adInfo) {
                    super.onAdLoadSuccess(adInfo);
                    showIfEligible(activity);
                }
            };
            // With no ad ready, the eligibility check runs only after a successful load; a failed
            // load shows nothing.
            manager.load(activity, loadListener);
        }
    }

    public static void showIfEligible(Activity activity) {
        InitResponse.Data.ConfigInfo configInfo = RewardManager.instance.getConfigInfo();
        // A missing config or a threshold of 0 or below turns the interstitial off.
        if (configInfo != null && configInfo.getRi() > 0) {
            InsertAdManager manager = InsertAdManager.instance;
            float ecpm = 0.0F;
            if (manager.adInfo != null) {
                try {
                    // A pre-bid eCPM is used as it is, while a default eCPM is multiplied by 100
                    // first; a parse failure falls back to 0.
                    if (!TextUtils.isEmpty(manager.adInfo.getPreEcpm())) {
                        ecpm = Float.parseFloat(manager.adInfo.getPreEcpm());
                    } else if (!TextUtils.isEmpty(manager.adInfo.getDefaultEcpm())) {
                        ecpm = Float.parseFloat(manager.adInfo.getDefaultEcpm()) * 100.0F;
                    }
                } catch (Exception e) {
                    ecpm = 0.0F;
                }
            }

            // An unknown eCPM (0) counts as 1, so it passes only when ri is at most 1; e.g. ri = 5
            // with default eCPM "0.08" gives 8, which shows the ad.
            if ((ecpm <= 0.0F ? 1.0F : ecpm) >= configInfo.getRi()) {
                Intent i = new Intent(activity, RI.class);
                activity.startActivity(i);
            }
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InsertAdManager.instance.show(this, new OnAdShowListener() {
            @Override
            public void onAdShowSucceed(AdInfo adInfo) {
                super.onAdShowSucceed(adInfo);
            }

            @Override
            public void onAdShowFail(AdInfo adInfo, AdError error) {
                super.onAdShowFail(adInfo, error);
                // Posted to the UI thread through FinishIfAliveTask, so the activity closes once
                // the ad can no longer be seen; dismissal below does the same.
                runOnUiThread(new FinishIfAliveTask(RI.this));
            }

            @Override
            public void onAdDismiss(AdInfo adInfo) {
                super.onAdDismiss(adInfo);
                runOnUiThread(new FinishIfAliveTask(RI.this));
            }
        });
    }

    public static final int resultCode = 0;
}
