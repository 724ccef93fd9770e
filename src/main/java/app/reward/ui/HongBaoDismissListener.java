package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.AllHighHongBaoDialog;

/**
 * 红包弹框关闭/等待按钮点击监听器
 */
public class HongBaoDismissListener implements View.OnClickListener {

    public final AllHighHongBaoDialog dialog;

    public HongBaoDismissListener(AllHighHongBaoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Stops and clears the countdown first, so no tick rewrites countdownText after it is
        // cleared.
        if (dialog.countDownTimer != null) {
            dialog.countDownTimer.cancel();
            dialog.countDownTimer = null;
        }
        dialog.countdownText.setText(null);
        dialog.finish();
    }
}
