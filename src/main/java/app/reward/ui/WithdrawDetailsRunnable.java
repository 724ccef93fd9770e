/*
 * Applies a withdrawal-details result: when user info is present it saves it and syncs the coin
 * total into RewardManager and the total_coins preference, then pushes the details list to the
 * TiXianDetailsActivity through a WithdrawListUpdateTask on that activity's UI thread.
 */
package app.reward.ui;

import com.cydario.WithdrawDetailsResult;
import com.weldeza.androidcts.RewardManager;
import com.weldeza.androidcts.TiXianDetailsActivity;
import com.weldeza.androidcts.ReloadListener;

import app.stats.Statistics;
import app.util.DaemonUtils;

import java.util.List;

public class WithdrawDetailsRunnable implements Runnable {
    public final CashWithdrawCallback owner;
    public final WithdrawDetailsResult result;

    public WithdrawDetailsRunnable(CashWithdrawCallback owner, WithdrawDetailsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        RewardManager rewardManager = owner.rewardManager;
        WithdrawDetailsCallback callback = owner.callback;

        // Without userInfo the stored coins and preferences stay as they were; only the list is
        // updated.
        if (result.userInfo != null) {
            UserInfoStore.instance.saveUserInfo(result.userInfo);
            rewardManager.saveCoins(0, result.userInfo.coins);
            DaemonUtils.putPrefInt("total_coins", result.userInfo.coins);
        }

        final List<WithdrawDetailsResult.Details> detailsList = result.detailsList;
        // The callback must be a ReloadListener; any other WithdrawDetailsCallback fails this cast
        // with ClassCastException.
        final ReloadListener listener = (ReloadListener) callback;
        final TiXianDetailsActivity activity = listener.activity;
        activity.runOnUiThread(new WithdrawListUpdateTask(listener, detailsList));
        // Success is tracked even when userInfo is absent.
        Statistics.track("re_se_re", "cash_list", "succeed");
    }
}
