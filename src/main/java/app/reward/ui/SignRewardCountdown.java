package app.reward.ui;

import android.os.CountDownTimer;

import app.lang.text.util.StringHelper;
import com.weldeza.androidcts.SignRewardDialog;

public class SignRewardCountdown extends CountDownTimer {
    public final SignRewardDialog dialog;

    public SignRewardCountdown(SignRewardDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows whole seconds, truncated: 4999 ms left displays as 4.
        dialog.countdownText.setText(StringHelper.newBuilder("(")
                .append(millisUntilFinished / 1000).append("秒后自动领取)").toString());
    }

    @Override
    public void onFinish() {
        // Timing out takes the same claimReward path. The close button cancels this timer, so this
        // never fires then.
        SignRewardDialog.claimReward(dialog);
    }
}
