/*
 * All nine options share this listener type; each instance reads and writes the opener's
 * currentChoice, the same field confirm later reads the goal tag from.
 */
package com.weldeza.androidcts;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.weldeza.androidcts.abcde.R;

/**
 * Keeps exactly one option highlighted by moving the selected style from opener.currentChoice to
 * the clicked view. currentChoice must be non-null, which the opener ensures before the picker
 * appears.
 */
public class StepChoiceListener implements View.OnClickListener {
    public final StepPickerOpener opener;

    public StepChoiceListener(StepPickerOpener opener) {
        this.opener = opener;
    }

    @Override
    public void onClick(View view) {
        if (this.opener.currentChoice == view) {
            return;
        }
        // Restores the unselected look: white background, black text.
        this.opener.currentChoice.setBackgroundColor(Color.WHITE);
        this.opener.currentChoice.setTextColor(Color.BLACK);
        // The cast holds because this listener is set only on the nine option TextViews.
        this.opener.currentChoice = (TextView) view;
        this.opener.currentChoice.setBackgroundResource(R.drawable.bg_step_choice);
        this.opener.currentChoice.setTextColor(Color.WHITE);
    }
}
