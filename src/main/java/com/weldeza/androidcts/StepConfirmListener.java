/*
 * Confirm button of the step goal picker: it reads the goal from the selected option's tag, stores
 * it in the owner and the target_steps preference, refreshes the button label and progress, then
 * removes the picker window.
 */
package com.weldeza.androidcts;

import android.view.View;
import android.view.WindowManager;

import app.util.DaemonUtils;

public class StepConfirmListener implements View.OnClickListener {
    public final StepPickerOpener opener;
    public final WindowManager windowManager;
    public final View dialogView;

    public StepConfirmListener(StepPickerOpener opener, WindowManager wm, View view) {
        this.opener = opener;
        this.windowManager = wm;
        this.dialogView = view;
    }

    /**
     * The tag is the int that the opener stored from stepOptions. The new goal is persisted, and
     * progress is redrawn with the last known count. currentChoice is reset so the next opening
     * preselects the saved goal.
     */
    @Override
    public void onClick(View view) {
        WalkFragment.StepGoalHolder owner = this.opener.owner;
        owner.dialogShowing = false;
        // currentChoice is non-null while the picker is open, since the opener always selects one
        // before showing it.
        owner.targetSteps = (int) this.opener.currentChoice.getTag();
        DaemonUtils.putPrefInt("target_steps", this.opener.owner.targetSteps);
        // The label is the number followed by 步; for example, 7000 gives 7000步, matching the
        // option text.
        this.opener.owner.setStepsButton.setText(this.opener.owner.targetSteps + "步");
        // Progress is recomputed against the new goal using the owner's current count.
        opener.owner.updateStepProgress(opener.owner.currentSteps);
        // A removal failure, such as a view already removed, is ignored so confirming never
        // crashes.
        try {
            this.windowManager.removeView(this.dialogView);
        } catch (Exception ignored) {
        }
        this.opener.currentChoice = null;
    }
}
