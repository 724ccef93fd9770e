/*
 * Click handler that stops and clears the dialog's countdown timer and blanks its countdown text.
 * It then starts an InsertAdManager load with the dialog and a null second argument, and finishes
 * the dialog.
 */
package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.InsertAdManager;
import com.weldeza.androidcts.NewerRewardDialog;

public class NewerRewardClickListener implements View.OnClickListener {

    public final NewerRewardDialog dialog;

    public NewerRewardClickListener(NewerRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancelling stops any further ticks from writing to countdownText. The null check covers
        // a timer that was never set or was already cleared.
        if (dialog.countDownTimer != null) {
            dialog.countDownTimer.cancel();
            dialog.countDownTimer = null;
        }
        dialog.countdownText.setText(null);
        InsertAdManager.instance.load(dialog, null);
        dialog.finish();
    }
}
