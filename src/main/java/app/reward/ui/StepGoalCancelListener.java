/*
 * Closes the step-goal window without saving: it clears the panel's showing flag, removes the view
 * while ignoring failures, and clears the selection so the next opening marks the stored goal
 * again.
 */
package app.reward.ui;

import android.view.View;
import android.view.WindowManager;

public class StepGoalCancelListener implements View.OnClickListener {
    public final StepGoalDialogOpener opener;
    public final WindowManager windowManager;
    public final View dialogView;

    public StepGoalCancelListener(StepGoalDialogOpener opener, WindowManager windowManager, View dialogView) {
        this.opener = opener;
        this.windowManager = windowManager;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(View view) {
        opener.panel.dialogShowing = false;
        try {
            windowManager.removeView(dialogView);
        } catch (Exception ignored) {
        }
        opener.selectedStepView = null;
    }
}
