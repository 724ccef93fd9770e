/*
 * Close button handler for the withdraw dialog; the click both cancels and finishes the dialog.
 */
package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.TaskTiXianDialog;

public class WithdrawCloseListener implements View.OnClickListener {

    public final TaskTiXianDialog dialog;

    @Override
    public void onClick(View view) {
        // cancelAction runs first, then the dialog finishes.
        dialog.cancelAction();
        dialog.finish();
    }

    public WithdrawCloseListener(TaskTiXianDialog dialog) {
        this.dialog = dialog;
    }
}
