/*
 * Saves the highlighted step choice as the goal: it stores the value in the panel and the
 * "target_steps" preference, updates the label and the progress, then removes the window.
 */
package app.reward.ui;

import android.view.View;
import android.view.WindowManager;

import app.util.DaemonUtils;

public class StepGoalConfirmListener implements View.OnClickListener {
    public final StepGoalDialogOpener opener;
    public final WindowManager windowManager;
    public final View dialogView;

    public StepGoalConfirmListener(StepGoalDialogOpener opener, WindowManager windowManager, View dialogView) {
        this.opener = opener;
        this.windowManager = windowManager;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(View view) {
        opener.panel.dialogShowing = false;
        // The tag holds the boxed count set by the opener, so tapping 5000 and then confirming
        // stores 5000.
        opener.panel.targetSteps = (int) opener.selectedStepView.getTag();
        DaemonUtils.putPrefInt("target_steps", opener.panel.targetSteps);
        opener.panel.setStepsText.setText(opener.panel.targetSteps + "步");
        // Recomputes the percentage from the last known step count against the new goal.
        opener.panel.updateProgress(opener.panel.currentSteps);
        try {
            windowManager.removeView(dialogView);
        } catch (Exception ignored) {
        }
        // Cleared so the next opening marks the newly stored goal.
        opener.selectedStepView = null;
    }
}
