/*
 * Cancel button of the step goal picker: it holds the opener, the window manager and the picker
 * view that StepPickerOpener added, and on click clears the owner's dialogShowing and removes that
 * view.
 */
package com.weldeza.androidcts;

import android.view.View;
import android.view.WindowManager;

public class StepCancelListener implements View.OnClickListener {
    public final StepPickerOpener opener;
    public final WindowManager windowManager;
    public final View dialogView;

    public StepCancelListener(StepPickerOpener opener, WindowManager wm, View view) {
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
        // A failed removal is swallowed, so cancel never throws.
        try {
            this.windowManager.removeView(this.dialogView);
        } catch (Exception ignored) {
        }
        this.opener.currentChoice = null;
    }
}
