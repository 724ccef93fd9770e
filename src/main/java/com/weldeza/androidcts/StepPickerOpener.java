/*
 * Click listener for the set-steps button: each click builds a new picker view, labels and tags
 * nine options, highlights the one matching owner.targetSteps, and wires the choice, confirm and
 * cancel listeners, plus a back handler under MainActivity. currentChoice is their shared state:
 * set here, moved by option clicks, read by confirm, and reset to null on every close.
 * owner.dialogShowing keeps windows from stacking.
 */
package com.weldeza.androidcts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.weldeza.androidcts.abcde.R;

/**
 * Opens the step goal picker as a window added straight to the WindowManager. It uses the same dim
 * and focus flags as the how-to panel, so back reaches it only through MainActivity.backHandler.
 */
public class StepPickerOpener implements View.OnClickListener {
    public final WalkFragment.StepGoalHolder owner;
    public final Context context;
    public TextView currentChoice;

    public StepPickerOpener(WalkFragment.StepGoalHolder holder, Context context) {
        this.owner = holder;
        this.context = context;
        this.currentChoice = null;
    }

    @Override
    public void onClick(View view) {
        // The window lets touches through, so a tap while it shows must not add a second one.
        if (owner.dialogShowing) {
            return;
        }
        // TYPE_APPLICATION windows need an activity's window token, so context is expected to be
        // an activity.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // TYPE_APPLICATION keeps the window inside the app's activity, so no overlay permission is
        // needed.
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width, content height and centred, the picker sits mid-screen with the rest dimmed
        // by 30 percent.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.3f;
        lp.format = PixelFormat.RGBA_8888;

        // stepOptions and the nine views are paired by index: three rows of three, read left to
        // right. For example, row_2 child 1 is 7000.
        int[] stepOptions = new int[] {500, 1000, 3000, 5000, 7000, 9000, 10000, 20000, 30000};
        // It is inflated with a null parent, so the root's layout params come from lp when the
        // view is added.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_set_steps,
                null);
        // This relies on dialog_set_steps having row_1 to row_3, each with at least three TextView
        // children; otherwise the cast or setText fails.
        TextView[] stepChoices = new TextView[9];
        stepChoices[0] = (TextView) ((ViewGroup) dialogView.findViewById(R.id.row_1)).getChildAt(0);
        stepChoices[1] = (TextView) ((ViewGroup) dialogView.findViewById(R.id.row_1)).getChildAt(1);
        stepChoices[2] = (TextView) ((ViewGroup) dialogView.findViewById(R.id.row_1)).getChildAt(2);
        stepChoices[3] = (TextView) ((ViewGroup) dialogView.findViewById(R.id.row_2)).getChildAt(0);
        stepChoices[4] = (TextView) ((ViewGroup) dialogView.findViewById(R.id.row_2)).getChildAt(1);
        stepChoices[5] = (TextView) ((ViewGroup) dialogView.findViewById(R.id.row_2)).getChildAt(2);
        stepChoices[6] = (TextView) ((ViewGroup) dialogView.findViewById(R.id.row_3)).getChildAt(0);
        stepChoices[7] = (TextView) ((ViewGroup) dialogView.findViewById(R.id.row_3)).getChildAt(1);
        stepChoices[8] = (TextView) ((ViewGroup) dialogView.findViewById(R.id.row_3)).getChildAt(2);
        for (int i = 0; i < stepChoices.length; ++i) {
            stepChoices[i].setText(stepOptions[i] + "步");
            // Confirm reads the goal back from this tag, so the tag must stay an int.
            stepChoices[i].setTag(stepOptions[i]);

            // Only an exact match counts: a saved goal of 8000 highlights nothing here and falls
            // to the default below.
            if (owner.targetSteps == stepOptions[i]) {
                currentChoice = stepChoices[i];
                stepChoices[i].setBackgroundResource(R.drawable.bg_step_choice);
                stepChoices[i].setTextColor(Color.WHITE);
            }
            // Each option gets its own listener instance, and all of them share this opener.
            stepChoices[i].setOnClickListener(new StepChoiceListener(this));
        }
        // When no option equals the saved goal, including goal 0, the third option, 3000, is
        // preselected.
        if (currentChoice == null) {
            currentChoice = stepChoices[2];
            stepChoices[2].setBackgroundResource(R.drawable.bg_step_choice);
            stepChoices[2].setTextColor(Color.WHITE);
        }

        dialogView.findViewById(R.id.agree).setOnClickListener(
                new StepConfirmListener(this, wm, dialogView));
        dialogView.findViewById(R.id.cancel).setOnClickListener(
                new StepCancelListener(this, wm, dialogView));
        // addView fails for a view that is already attached; a fresh view per click and the
        // dialogShowing check avoid that.
        wm.addView(dialogView, lp);
        // Only MainActivity can route back presses here. Under other hosts, the picker closes only
        // through its buttons.
        if (context instanceof MainActivity) {
            ((MainActivity) context).backHandler = new StepDialogBackHandler(this, wm, dialogView);
        }
        // Cleared by confirm, cancel or the back handler when the window is removed.
        owner.dialogShowing = true;
    }
}
