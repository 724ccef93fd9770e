/*
 * Lets the back key close the step-goal window: installed as MainActivity's back handler, it
 * removes the window once and clears the selection.
 */
package app.reward.ui;

import android.view.View;
import android.view.WindowManager;

import com.weldeza.androidcts.MainActivity;

public class StepDialogDismissListener implements MainActivity.BackHandler {
    public final StepGoalDialogOpener opener;
    public boolean dismissed;
    public final WindowManager windowManager;
    public final View dialogView;

    public StepDialogDismissListener(StepGoalDialogOpener opener, WindowManager windowManager, View dialogView) {
        this.opener = opener;
        this.windowManager = windowManager;
        this.dialogView = dialogView;
        dismissed = false;
    }

    @Override
    public boolean consumeBack() {
        // Returns false once already used, or when confirm or cancel has already closed the
        // dialog, telling the caller the key was not consumed.
        if (dismissed) return false;
        if (!opener.panel.dialogShowing) return false;
        opener.panel.dialogShowing = false;
        try {
            // Errors from removeView, such as for a view that is already gone, are ignored.
            windowManager.removeView(dialogView);
        } catch (Exception ignored) {
        }
        // Cleared as on cancel, so the next opening marks the stored goal again.
        opener.selectedStepView = null;
        // Marks this handler as spent and reports the key as consumed.
        return dismissed = true;
    }
}
