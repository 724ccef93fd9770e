/*
 * Click handler that ties a TaskDialog close view to the dialog's confirm-listener protocol;
 * cancelAction runs before finish, so whatever it triggers happens while the dialog is still
 * alive.
 */
package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.TaskDialog;

/**
 * Any click reports a cancel through cancelAction and then finishes the task dialog.
 */
public class TaskDialogCloseListener implements View.OnClickListener {
    public final TaskDialog dialog;

    public TaskDialogCloseListener(TaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancelAction();
        dialog.finish();
    }
}
