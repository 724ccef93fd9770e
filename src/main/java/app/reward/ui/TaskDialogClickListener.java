package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.TaskDialog;

/**
 * Any click confirms the task dialog and then finishes it.
 */
public class TaskDialogClickListener implements View.OnClickListener {
    public final TaskDialog dialog;

    public TaskDialogClickListener(TaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.confirmDialog();
        dialog.finish();
    }
}
