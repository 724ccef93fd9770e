/*
 * Close-button handler for the clock-up dialog that runs the dialog's cancel action before
 * finishing it.
 */
package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.ClockUpDialog;

public class ClockUpCloseClick implements View.OnClickListener {
    public final ClockUpDialog dialog;

    public ClockUpCloseClick(ClockUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancelAction();
        dialog.finish();
    }
}
