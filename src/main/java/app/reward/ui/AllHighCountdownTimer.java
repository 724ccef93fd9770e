/*
 * Drives the auto-claim countdown of an AllHighHongBaoDialog: each tick rewrites the dialog's
 * countdown label with the whole seconds left, and when time runs out the dialog's reward-ad
 * request is started.
 */
package app.reward.ui;

import android.os.CountDownTimer;

import app.lang.text.util.StringHelper;
import com.weldeza.androidcts.AllHighHongBaoDialog;

public class AllHighCountdownTimer extends CountDownTimer {
    public final AllHighHongBaoDialog dialog;

    public AllHighCountdownTimer(AllHighHongBaoDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms left shows 4 and the label reads 0 during the
        // final second.
        dialog.countdownText.setText(
                StringHelper.newBuilder("(")
                        .append(millisUntilFinished / 1000L).append("秒后自动领取)").toString());
    }

    @Override
    public void onFinish() {
        AllHighHongBaoDialog.requestRewardAd(dialog);
    }
}
