package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.NotifyRewardDialog;

/**
 * 提醒弹框关闭按钮点击监听器
 */
public class NotifyRewardCloseListener implements View.OnClickListener {

    public final NotifyRewardDialog dialog;

    public NotifyRewardCloseListener(NotifyRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Finishes without checking or setting skipped, unlike NotifyRewardClickListener.
        dialog.finish();
    }
}
