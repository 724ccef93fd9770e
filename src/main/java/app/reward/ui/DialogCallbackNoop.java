/*
 * ConfirmListener whose confirm and cancel both do nothing; the TaskItemHolder given to the
 * constructor is ignored.
 */
package app.reward.ui;

import app.ui.ConfirmListener;

public class DialogCallbackNoop implements ConfirmListener {

    public DialogCallbackNoop(TaskPanel.TaskItemHolder holder) {
    }

    @Override
    public void onConfirm() {
        //nothing
    }

    @Override
    public void onCancel() {
        //nothing
    }
}
