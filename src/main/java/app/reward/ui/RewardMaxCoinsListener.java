/*
 * Receives the outcome of a configure request and, on success, copies its maxCoins into the shared
 * RewardManager that this listener was built with.
 */
package app.reward.ui;

import app.reward.ConfigureListener;

import com.cydario.GetConfigureResult;
import com.weldeza.androidcts.RewardManager;

/**
 * Puts the predicted coins of a loaded reward ad into the manager's maxCoins; a failure keeps the
 * figure it had.
 */
public class RewardMaxCoinsListener implements ConfigureListener {

    public final RewardManager rewardManager;

    public RewardMaxCoinsListener(RewardManager rewardManager) {
        this.rewardManager = rewardManager;
    }

    @Override
    public void onReportSuccess(GetConfigureResult result) {
        // The write happens under the manager's own monitor, so code that reads maxCoins while
        // synchronized on the same manager sees the new value.
        synchronized (rewardManager) {
            rewardManager.maxCoins = result.maxCoins;
        }
    }

    @Override
    public void onFail(int code, String message) {
    }
}
