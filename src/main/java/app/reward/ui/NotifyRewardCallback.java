/*
 * Handles the outcome of a reward claimed from a NotifyRewardDialog. When the ad shows it asks
 * DialogAdManager to preload; a granted reward bumps per-key preference counters and reopens the
 * dialog with the coin count; a close shows a tip and finishes; a failure cancels through the
 * dialog's listener, toasts the message and finishes if the dialog is still alive.
 */
package app.reward.ui;

import android.content.Intent;
import android.widget.Toast;

import app.lang.text.util.StringHelper;
import app.ui.ConfirmListener;
import app.util.DaemonUtils;
import com.weldeza.androidcts.DialogAdManager;
import com.weldeza.androidcts.NotifyRewardDialog;
import com.weldeza.androidcts.RewardManager;

public class NotifyRewardCallback extends RewardManager.RewardListener {
    public final NotifyRewardDialog dialog;
    public final String rewardKey;

    public NotifyRewardCallback(NotifyRewardDialog dialog, String rewardKey) {
        this.dialog = dialog;
        this.rewardKey = rewardKey;
    }

    @Override
    public void onShow() {
        DialogAdManager.instance.preloadAd(dialog);
    }

    @Override
    public void onProgress(final int coins) {
        // Both lines build the same key, rewardKey followed by _reward_count; with rewardKey
        // "sign", sign_reward_count goes from 0 to 1 on the first reward.
        String key = StringHelper.concat(new StringBuilder(), rewardKey, "_reward_count");
        DaemonUtils.putPrefInt(key,
                DaemonUtils.getPrefInt(rewardKey + "_reward_count", 0) + 1);
        // A separate flag under rewardKey plus _reward records that this key has been rewarded at
        // least once.
        DaemonUtils.putPrefBoolean(rewardKey + "_reward", true);

        // Preferences are written on the calling thread before the UI work is posted.
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.finish();

                // finish only schedules destruction, so this instance can still start its
                // replacement, which gets the coins with showNext false and showTaskProgress true.
                Intent intent = new Intent(dialog, NotifyRewardDialog.class);
                intent.putExtra("coins", coins);
                intent.putExtra("showNext", false);
                intent.putExtra("showTaskProgress", true);
                dialog.startActivity(intent);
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
                ConfirmListener listener = dialog.listener;
                if (listener != null) {
                    listener.onCancel();
                }
                AppUtils.showToast(dialog, message, Toast.LENGTH_SHORT);
                // Unlike the close path, finish is guarded by isAlive here.
                if (dialog.isAlive()) {
                    dialog.finish();
                }
            }
        });
    }
}
