/*
 * Shows the sign-reward dialog and tracks whether sign reward is enabled and when it last became
 * so. Showing the dialog enables it and stamps lastTime. Confirming stores the sign time and
 * today's date in preferences, while cancelling stores nothing. setEnabled refreshes lastTime only
 * when enabling.
 */
package app.reward.ui;

import android.content.Context;

import app.ui.ConfirmActivity;
import app.ui.ConfirmListener;
import app.util.DaemonUtils;
import com.weldeza.androidcts.SignRewardDialog;

public class SignRewardManager {
    public static final SignRewardManager instance = new SignRewardManager();
    public boolean enabled = false;
    public long lastTime;

    public void showSignReward(Context context) {
        lastTime = System.currentTimeMillis();
        enabled = true;
        ConfirmActivity.startWithListener(context, SignRewardDialog.class, new ConfirmListener() {
            @Override
            public void onConfirm() {
                DaemonUtils.putPrefLong("sign_time", System.currentTimeMillis());
                DaemonUtils.putPrefString("sign_date", AppUtils.getToday());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void setEnabled(boolean enabled) {
        if (enabled) {
            lastTime = System.currentTimeMillis();
        }
        this.enabled = enabled;
    }
}
