/*
 * Confirm listener that, on confirm, makes the dialog reload its clock status; cancelling does
 * nothing.
 */
package app.reward.ui;

import app.ui.ConfirmListener;

import com.weldeza.androidcts.ClockUpDialog;

public class ClockUpConfirmCallback implements ConfirmListener {

    public final ClockUpDialog dialog;

    public ClockUpConfirmCallback(ClockUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        dialog.loadClockStatus();
    }
}
