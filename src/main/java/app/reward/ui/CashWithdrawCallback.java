/*
 * Handles a failed cash-list withdraw request by posting to RewardManager's mainHandler, where it
 * shows the error through showWithdrawError with the stored WithdrawDetailsCallback and records a
 * re_se_re / cash_list / fail statistic carrying the code and message.
 */
package app.reward.ui;

import com.weldeza.androidcts.RewardManager;

import app.reward.CashListCallback;
import app.stats.Statistics;

public class CashWithdrawCallback implements CashListCallback {

    public final RewardManager rewardManager;
    public final WithdrawDetailsCallback callback;

    public CashWithdrawCallback(RewardManager rewardManager, WithdrawDetailsCallback callback) {
        this.rewardManager = rewardManager;
        this.callback = callback;
    }

    @Override
    public void onWithdrawFailed(final int code, final String message) {
        this.rewardManager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                rewardManager.showWithdrawError(callback, message);
                Statistics.track("re_se_re", "cash_list", "fail", code, message);
            }
        });
    }

}
