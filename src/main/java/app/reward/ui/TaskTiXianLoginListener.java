/*
 * Outcome listener for the login step of a TaskTiXianDialog withdrawal: a confirmed login goes
 * straight on to submitting the withdrawal, and a cancelled one closes the dialog after reporting
 * cancel to the dialog's own listener.
 */
package app.reward.ui;

import app.ui.ConfirmListener;

import com.weldeza.androidcts.TaskTiXianDialog;

public class TaskTiXianLoginListener implements ConfirmListener {

    public final TaskTiXianDialog dialog;

    @Override
    public void onConfirm() {
        // Confirm calls submitWithdraw on the calling thread. Cancel closes the dialog on its UI
        // thread.
        dialog.submitWithdraw();
    }

    @Override
    public void onCancel() {
        // Posting to the UI thread lets onCancel be called from any thread, since the dialog is
        // finished from its main thread.
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.cancelAction();
                dialog.finish();
            }
        });
    }

    public TaskTiXianLoginListener(TaskTiXianDialog dialog) {
        this.dialog = dialog;
    }
}
