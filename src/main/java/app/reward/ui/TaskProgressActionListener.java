/*
 * Click handler for the action button of a TaskProgressDialog: any click reports confirm to the
 * dialog and then closes it.
 */
package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.TaskProgressDialog;

public class TaskProgressActionListener implements View.OnClickListener {

    public final TaskProgressDialog dialog;

    public TaskProgressActionListener(TaskProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Confirms before finishing, so the action runs while the dialog still exists.
        this.dialog.confirmAction();
        this.dialog.finish();
    }
}
