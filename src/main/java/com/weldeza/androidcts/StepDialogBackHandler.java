/*
 * Back handler installed on MainActivity while the step picker shows; it shares the picker's
 * window manager and view with the two button listeners, and all three clear owner.dialogShowing
 * when they remove the view.
 */
package com.weldeza.androidcts;

import android.view.View;
import android.view.WindowManager;

public class StepDialogBackHandler implements MainActivity.BackHandler {
    public final StepPickerOpener opener;
    public final WindowManager windowManager;
    public final View dialogView;
    /**
     * Per instance: each picker opening installs a fresh handler with this false.
     */
    public boolean dismissed;

    public StepDialogBackHandler(StepPickerOpener opener, WindowManager wm, View contentView) {
        this.opener = opener;
        windowManager = wm;
        dialogView = contentView;
        this.dismissed = false;
    }

    /**
     * Consumes back only once, and only while the picker is open. After the picker closes by any
     * route, back goes to the activity again.
     */
    @Override
    public boolean consumeBack() {
        if (this.dismissed) {
            return false;
        }
        WalkFragment.StepGoalHolder owner = this.opener.owner;
        // Confirm and cancel clear dialogShowing but leave this handler in place, so this check
        // keeps it from consuming back after them.
        if (!owner.dialogShowing) {
            return false;
        }
        owner.dialogShowing = false;
        try {
            windowManager.removeView(dialogView);
        } catch (Exception ignored) {
        }
        this.dismissed = true;
        // As on cancel, so the next opening preselects the saved goal.
        this.opener.currentChoice = null;
        return true;
    }
}
