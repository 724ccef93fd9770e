/*
 * Counts down a cooldown on a ClockUpDialog, showing the remaining whole seconds on its OK button
 * and, when done, clearing the dialog's cooling flag and timer reference.
 */
package app.reward.ui;

import android.os.CountDownTimer;

import com.weldeza.androidcts.ClockUpDialog;

public class ClockUpTimer extends CountDownTimer {
    public final ClockUpDialog dialog;
    public ClockUpTimer(ClockUpDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Division truncates, so 2999 ms left shows as 2; ticks under one second are skipped and
        // onFinish shows the 0.
        int seconds = (int) (millisUntilFinished / 1000);
        if (seconds > 0)
            ClockUpDialog.updateOkButton(dialog, seconds);
    }

    @Override
    public void onFinish() {
        dialog.cooling = false;
        dialog.countDownTimer = null;
        ClockUpDialog.updateOkButton(dialog, 0);
    }
}
