package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.TaskProgressDialog;

public class TaskProgressCloseListener implements View.OnClickListener {

    public final TaskProgressDialog dialog;

    @Override
    public void onClick(View view) {
        // cancelAction runs before finish, while the dialog is still open.
        dialog.cancelAction();
        dialog.finish();
    }

    public TaskProgressCloseListener(TaskProgressDialog dialog) {
        this.dialog = dialog;
    }
}
