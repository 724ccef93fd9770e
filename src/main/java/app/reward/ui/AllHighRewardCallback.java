/*
 * Turns the reward outcome for an AllHighHongBaoDialog into UI work; every branch is posted to the
 * dialog's UI thread and ends by finishing the dialog. A granted reward opens NotifyRewardDialog
 * with the coin count and confirms, a close without completion shows a tip, and a failure cancels
 * and toasts the message.
 */
package app.reward.ui;

import android.widget.Toast;

import com.weldeza.androidcts.AllHighHongBaoDialog;
import com.weldeza.androidcts.NotifyRewardDialog;
import com.weldeza.androidcts.RewardManager;

public class AllHighRewardCallback extends RewardManager.RewardListener {
    public final AllHighHongBaoDialog dialog;

    public AllHighRewardCallback(AllHighHongBaoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgress(final int coins) {
        // runOnUiThread lets these callbacks be invoked from any thread; on the UI thread the body
        // runs at once.
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NotifyRewardDialog.start2(dialog, coins, true);
                // The notification is launched from this dialog and the confirm action runs before
                // the dialog finishes.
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
                dialog.cancelAction();
                AppUtils.showToast(dialog, message, Toast.LENGTH_SHORT);
                dialog.finish();
            }
        });
    }
}
