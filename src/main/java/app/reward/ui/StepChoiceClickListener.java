/*
 * Moves the highlight in the step-goal dialog from the opener's selected choice to the tapped one,
 * restoring a white background and black text on the old choice.
 */
package app.reward.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.weldeza.androidcts.abcde.R;

public class StepChoiceClickListener implements View.OnClickListener {
    public final StepGoalDialogOpener opener;

    public StepChoiceClickListener(StepGoalDialogOpener opener) {
        this.opener = opener;
    }

    @Override
    public void onClick(View v) {
        if (opener.selectedStepView == v) {
            return;
        }
        // Needs selectedStepView to be non-null; the opener sets a default before the window is
        // shown.
        opener.selectedStepView.setBackgroundColor(Color.WHITE);
        opener.selectedStepView.setTextColor(Color.BLACK);
        opener.selectedStepView = (TextView) v;
        opener.selectedStepView.setBackgroundResource(R.drawable.bg_step_choice);
        opener.selectedStepView.setTextColor(Color.WHITE);
    }
}
