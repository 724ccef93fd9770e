/*
 * Forwards the result of a clock-in cash-out to a ClockUpDialog. Both callbacks post their work
 * with runOnUiThread, so they may be called from any thread. On failure the dialog shows the
 * message and closes; on success a ClockUpResultRunnable receives this listener and reaches the
 * dialog through it.
 */
package app.reward.ui;

import android.widget.Toast;

import app.reward.WithdrawListener;
import com.weldeza.androidcts.ClockUpDialog;

public class ClockUpWithdrawListener implements WithdrawListener {
    public final ClockUpDialog dialog;

    public ClockUpWithdrawListener(ClockUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFail(int code, final String message) {
        // Switches to the UI thread. isAlive prevents toasting on or finishing a dialog that has
        // already gone.
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog.isAlive()) {
                    AppUtils.showToast(dialog, message, Toast.LENGTH_SHORT);
                    dialog.finish();
                }
            }
        });
    }

    @Override
    public void onWithdrawSuccess() {
        dialog.runOnUiThread(new ClockUpResultRunnable(this));
    }
}
