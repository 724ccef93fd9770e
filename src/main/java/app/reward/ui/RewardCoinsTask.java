/*
 * Turns the outcome of a rewarded ad into a coin claim. A skip maps to the listener's onClose and
 * an error to onFail with a fixed message. On success it credits 100 coins locally when ads are
 * disabled, reports 0 when no reward is needed, or posts a GetCoinsTask carrying the ad's eCPM
 * data to the ApiClient handler; the server result comes back on the RewardManager main handler.
 */
package app.reward.ui;

import com.platform.ta.api.AdInfo;
import com.cydario.GetCoinsResult;
import com.weldeza.androidcts.RewardManager;

import app.reward.ApiClient;
import app.reward.GetCoinsListener;
import app.reward.GetCoinsTask;
import app.stats.Statistics;

import java.util.HashMap;

public class RewardCoinsTask extends RewardManager.RewardCallback {
    public final RewardManager rewardManager;
    public final RewardManager.RewardListener callback;
    public final float doubles;
    public final String placement;
    public final int defaultCoins;
    public final boolean needReward;
    public final RewardManager.ValueSupplier coinsSource;

    /**
     * Set on the first success once ads are enabled; any later success returns early, including on
     * the no-reward path.
     */
    public boolean requested = false;

    public RewardCoinsTask(RewardManager rewardManager, RewardManager.RewardListener callback, boolean needReward,
                           RewardManager.ValueSupplier coinsSource, float doubles, String placement, int defaultCoins) {
        super(null);
        this.rewardManager = rewardManager;
        this.callback = callback;
        this.needReward = needReward;
        this.coinsSource = coinsSource;
        this.doubles = doubles;
        this.placement = placement;
        this.defaultCoins = defaultCoins;
    }

    @Override
    public void onSkip() {
        callback.onClose();
    }

    @Override
    public void onError() {
        callback.onFail("加载失败，请重试");
    }

    @Override
    public void onSuccess(final AdInfo adInfo) {
        // This branch runs before the requested guard; with a total of 500 it saves 100 and 600
        // and reports 100 to the listener.
        if (!RewardManager.instance.isAdEnabled()) {
            int coins = 100;
            rewardManager.saveCoins(coins, rewardManager.getTotalCoins() + coins);

            callback.onProgress(coins);
            return;
        }

        // 防止出现多个回调
        if (requested) {
            return;
        }
        requested = true;

        if (!needReward) {
            callback.onProgress(0);
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ecpm", adInfo.getPreEcpm());
        params.put("defaultEcpm", adInfo.getDefaultEcpm());
        params.put("reqId", adInfo.getRequestId());
        params.put("from", adInfo.getAdSource());
        params.put("placementId", adInfo.getPlacementId());
        // A null supplier sends 0 coins; doubles is passed through unchanged.
        params.put("coins", coinsSource == null ? Integer.valueOf(0) : Integer.valueOf(coinsSource.get()));
        params.put("doubles", doubles);
        ApiClient apiClient = ApiClient.instance;

        // With a null placement, the defaultCoins value is used directly as the code id.
        int codeId = placement != null ?
                rewardManager.getCodeId(placement) : defaultCoins;
        GetCoinsListener listener = new GetCoinsListener() {
            @Override
            public void onResult(final GetCoinsResult result) {
                // The request runs on the ApiClient handler, so both outcomes hop back to the
                // RewardManager main handler before touching the listener.
                rewardManager.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RewardManager.handleCoinsResult(rewardManager, callback, result);
                        Statistics.track("re_se_re", "receive", "succeed");
                    }
                });
            }

            @Override
            public void onFail(final int httpCode, final String message) {
                rewardManager.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(message);
                        // Failure tracking includes the HTTP code and message, while success
                        // tracks no details.
                        Statistics.track("re_se_re", "receive", "fail", httpCode, message);
                    }
                });
            }
        };
        apiClient.handler.post(new GetCoinsTask(apiClient, codeId, params, listener));
    }
}
