/*
 * Connects a reward ad's result to the server report. On success it sends the ad's ecpm details
 * once through ApiClient, and ReportCallback later routes the server's answer back to the wrapped
 * listener. Error and skip go straight to that listener.
 */
package app.reward.ui;

import app.reward.ApiClient;
import app.reward.ClockReceiveTask;

import com.platform.ta.api.AdInfo;
import com.weldeza.androidcts.RewardManager;

import java.util.HashMap;

public class EcpmReportListener extends RewardManager.RewardCallback {
    public final RewardManager rewardManager;
    public final RewardManager.RewardListener callback;
    public boolean reported;

    @Override
    public void onSuccess(AdInfo adInfo) {
        // reported makes repeated success events send only one report.
        if (!reported) {
            reported = true;
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("ecpm", adInfo.getPreEcpm());
            hashMap.put("defaultEcpm", adInfo.getDefaultEcpm());
            hashMap.put("reqId", adInfo.getRequestId());
            hashMap.put("from", adInfo.getAdSource());
            hashMap.put("placementId", adInfo.getPlacementId());
            ApiClient api = ApiClient.instance;
            ReportCallback reportCallback = new ReportCallback(this);
            // The report task runs on ApiClient's handler, not on the thread that delivered the
            // success.
            api.handler.post(new ClockReceiveTask(api, hashMap, reportCallback));
        }
    }

    @Override
    public void onError() {
        // A fixed message is used, since no error detail reaches this method.
        callback.onFail("加载失败，请重试");
    }

    @Override
    public void onSkip() {
        callback.onClose();
    }

    public EcpmReportListener(RewardManager rewardManager, RewardManager.RewardListener callback) {
        // Passes null up to the base callback.
        super(null);
        this.rewardManager = rewardManager;
        this.callback = callback;
        this.reported = false;
    }
}
