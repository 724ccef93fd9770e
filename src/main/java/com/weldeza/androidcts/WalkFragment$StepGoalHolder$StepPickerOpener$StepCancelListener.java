package com.weldeza.androidcts;

import android.view.View;
import android.view.WindowManager;

public class WalkFragment$StepGoalHolder$StepPickerOpener$StepCancelListener implements View.OnClickListener {
    public final WalkFragment$StepGoalHolder$StepPickerOpener opener;
    public final WindowManager windowManager;
    public final View dialogView;

    public WalkFragment$StepGoalHolder$StepPickerOpener$StepCancelListener(WalkFragment$StepGoalHolder$StepPickerOpener opener, WindowManager wm, View view) {
        this.opener = opener;
        this.windowManager = wm;
        this.dialogView = view;
    }

    /**
     * Closes the picker without changing the goal. Resetting currentChoice lets the next opening
     * preselect the saved goal.
     */
    @Override
    public void onClick(View view) {
        this.opener.owner.dialogShowing = false;
        try {
            this.windowManager.removeView(this.dialogView);
        } catch (Exception ignored) {
        }
        this.opener.currentChoice = null;
    }
}
