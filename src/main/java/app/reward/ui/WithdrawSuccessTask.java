/*
 * Handles a successful withdrawal: it saves the returned user info when present, writes the coin
 * total to preferences, and passes the result to the withdraw listener reached through the fail
 * listener's CashOutCallback. It then tracks a success event.
 */
package app.reward.ui;

import com.cydario.BaseResult;
import com.cydario.WithdrawResult;
import com.weldeza.androidcts.CashOutCallback;
import com.weldeza.androidcts.CashOutFailListener;

import app.stats.Statistics;
import app.util.DaemonUtils;

public class WithdrawSuccessTask implements Runnable {
    public final CashOutFailListener parentCallback;
    public final WithdrawResult result;

    public WithdrawSuccessTask(CashOutFailListener parentCallback, WithdrawResult result) {
        this.parentCallback = parentCallback;
        this.result = result;
    }

    @Override
    public void run() {
        CashOutCallback parent = parentCallback.cashOutCallback;
        WithdrawListener listener = parent.withdrawListener;
        BaseResult.UserInfo userInfo = result.userInfo;
        if (userInfo != null) {
            UserInfoStore.instance.saveUserInfo(userInfo);
            // Overwritten by the write of result.totalCoins just below, which is the value left
            // stored.
            DaemonUtils.putPrefInt("total_coins", result.userInfo.coins);
        }
        DaemonUtils.putPrefInt("total_coins", result.totalCoins);
        // The listener is called after the preferences are written, so it can read the new total.
        listener.onSuccess(result);
        Statistics.track("re_se_re", "cash_out", "succeed");
    }
}
