/*
 * Turns reward-claim outcomes into actions on an AllMidDialog; each callback hops to the dialog's
 * UI thread, and every path ends by finishing the dialog.
 */
package app.reward.ui;

import android.widget.Toast;

import com.weldeza.androidcts.AllMidDialog;
import com.weldeza.androidcts.NotifyRewardDialog;
import com.weldeza.androidcts.RewardManager;

public class AllMidRewardCallback extends RewardManager.RewardListener {

    public final AllMidDialog dialog;

    @Override
    public void onProgress(final int coins) {
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success path: shows the coin notice for the given amount, confirms, then closes.
                NotifyRewardDialog.start2(dialog, coins, true);
                dialog.confirmAction();
                dialog.finish();
            }
        });
    }

    @Override
    public void onClose() {
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reached through EcpmReportListener.onSkip; neither confirm nor cancel is called
                // on this path, only a tip is shown.
                AppUtils.showTip(dialog, "看完视频，才能领取奖励");
                dialog.finish();
            }
        });
    }

    @Override
    public void onFail(final String message) {
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Failure cancels first, then shows the caller's message as a short toast.
                dialog.cancelAction();
                AppUtils.showToast(dialog, message, Toast.LENGTH_SHORT);
                dialog.finish();
            }
        });
    }

    public AllMidRewardCallback(AllMidDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
