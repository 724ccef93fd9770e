/*
 * Opens the step-goal picker as a dimmed, centered application window added directly through
 * WindowManager. It fills nine choices from a fixed list, marks the one matching the panel's
 * stored goal, and hands itself to the choice, confirm, cancel and back listeners. Those listeners
 * share its selectedStepView and the panel's dialogShowing flag, and each closing path clears the
 * selection.
 */
package app.reward.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.weldeza.androidcts.MainActivity;
import com.weldeza.androidcts.abcde.R;

public class StepGoalDialogOpener implements View.OnClickListener {
    public final MeFragment.StepGoalPanel panel;
    public final Context context;
    /**
     * Highlighted choice; null whenever no window is open, and always set before the window is
     * added.
     */
    public TextView selectedStepView;

    public StepGoalDialogOpener(MeFragment.StepGoalPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
        selectedStepView = null;
    }

    @Override
    public void onClick(View view) {
        // The window lets touches through, so a tap while it shows must not add a second one.
        if (panel.dialogShowing) return;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // FLAG_NOT_FOCUSABLE keeps key events with the activity, which is why back is routed
        // through MainActivity's backHandler below.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.3f;
        params.format = PixelFormat.RGBA_8888;

        // Index order matches the three rows of three children read below, so the list and the
        // layout must each keep nine entries.
        int[] targetSteps = {500, 1000, 3000, 5000, 7000, 9000, 10000, 20000, 30000};
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_set_steps, null);
        TextView[] stepViews = new TextView[9];
        ViewGroup row1 = dialogView.findViewById(R.id.row_1);
        stepViews[0] = (TextView) row1.getChildAt(0);
        stepViews[1] = (TextView) row1.getChildAt(1);
        stepViews[2] = (TextView) row1.getChildAt(2);
        ViewGroup row2 = dialogView.findViewById(R.id.row_2);
        stepViews[3] = (TextView) row2.getChildAt(0);
        stepViews[4] = (TextView) row2.getChildAt(1);
        stepViews[5] = (TextView) row2.getChildAt(2);
        ViewGroup row3 = dialogView.findViewById(R.id.row_3);
        stepViews[6] = (TextView) row3.getChildAt(0);
        stepViews[7] = (TextView) row3.getChildAt(1);
        stepViews[8] = (TextView) row3.getChildAt(2);

        for (int i = 0; i < stepViews.length; i++) {
            stepViews[i].setText(targetSteps[i] + "步");
            // The tag carries the boxed count that the confirm listener unboxes as the new goal.
            stepViews[i].setTag(targetSteps[i]);
            if (panel.targetSteps == targetSteps[i]) {
                selectedStepView = stepViews[i];
                selectedStepView.setBackgroundResource(R.drawable.bg_step_choice);
                selectedStepView.setTextColor(Color.WHITE);
            }
            stepViews[i].setOnClickListener(new StepChoiceClickListener(this));
        }
        // Without a match, as with an unset goal of 0 or a stored 4000, the third choice, 3000, is
        // marked.
        if (selectedStepView == null) {
            selectedStepView = stepViews[2];
            selectedStepView.setBackgroundResource(R.drawable.bg_step_choice);
            selectedStepView.setTextColor(Color.WHITE);
        }

        dialogView.findViewById(R.id.agree).setOnClickListener(new StepGoalConfirmListener(this, windowManager, dialogView));
        dialogView.findViewById(R.id.cancel).setOnClickListener(new StepGoalCancelListener(this, windowManager, dialogView));
        // The window is added before the back handler and the showing flag are set, so an
        // exception from addView leaves both unchanged.
        windowManager.addView(dialogView, params);
        // Only a MainActivity context gets back-key dismissal; other contexts close only through
        // the confirm and cancel buttons.
        if (context instanceof MainActivity) {
            ((MainActivity) context).backHandler = new StepDialogDismissListener(this, windowManager, dialogView);
        }

        panel.dialogShowing = true;
    }
}
