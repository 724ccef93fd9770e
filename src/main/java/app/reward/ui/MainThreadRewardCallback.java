/*
 * Adapts a withdraw-configuration result to a WithdrawInfoCallback, delivering it on
 * RewardManager's main handler.
 */
package app.reward.ui;

import app.reward.WithdrawConfigureCallback;

import com.weldeza.androidcts.RewardManager;

public class MainThreadRewardCallback implements WithdrawConfigureCallback {

    public final RewardManager rewardManager;
    public final WithdrawInfoCallback callback;

    /**
     * amount is not read; the message is handed to onFail, posted so the callback runs on the
     * handler's thread.
     */
    public void deliverResult(int amount, final String message) {
        rewardManager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(message);
            }
        });
    }

    public MainThreadRewardCallback(RewardManager rewardManager, WithdrawInfoCallback callback) {
        this.rewardManager = rewardManager;
        this.callback = callback;
    }
}
