/*
 * Close handler for the sign-reward dialog; it stops and drops the countdown before finishing, so
 * the timed auto-claim cannot run after closing.
 */
package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.SignRewardDialog;

public class SignRewardCloseClick implements View.OnClickListener {
    public final SignRewardDialog dialog;

    public SignRewardCloseClick(SignRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.countdownTimer != null) {
            dialog.countdownTimer.cancel();
            dialog.countdownTimer = null;
        }
        dialog.countdownText.setText(null);
        dialog.finish();
    }
}
