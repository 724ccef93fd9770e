package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.NotifyRewardDialog;

/**
 * 提醒弹框点击监听器
 */
public class NotifyRewardClickListener implements View.OnClickListener {

    public final NotifyRewardDialog dialog;

    public NotifyRewardClickListener(NotifyRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the first click finishes the dialog. Repeated taps are ignored.
        if (dialog.skipped) {
            return;
        }
        dialog.skipped = true;
        dialog.finish();
    }
}
