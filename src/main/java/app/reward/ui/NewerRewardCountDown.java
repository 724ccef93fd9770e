/*
 * Countdown for a NewerRewardDialog. Each tick writes the remaining whole seconds into the
 * dialog's countdown text. When time runs out, it claims the reward through
 * NewerRewardDialog.claimReward.
 */
package app.reward.ui;

import android.os.CountDownTimer;

import app.lang.text.util.StringHelper;

import com.weldeza.androidcts.NewerRewardDialog;

public class NewerRewardCountDown extends CountDownTimer {

    public final NewerRewardDialog dialog;

    public NewerRewardCountDown(NewerRewardDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    /**
     * millisUntilFinished / 1000 truncates, so 4999 ms shows as 4 seconds.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        //设置显示按钮倒计时
        dialog.countdownText.setText(StringHelper.newBuilder("(")
                .append(millisUntilFinished / 1000)
                .append("秒后自动领取)")
                .toString());

    }

    @Override
    public void onFinish() {
        NewerRewardDialog.claimReward(dialog);
    }
}
