/*
 * Confirm and cancel of the dialog lead to the same step: if the activity's auto switch is on, the
 * card round is scheduled again; with the switch off nothing happens.
 */
package app.reward.ui;

import app.ui.ConfirmListener;

import com.weldeza.androidcts.LuckyCardActivity;

public class LuckyCardConfirmListener implements ConfirmListener {

    public final LuckyCardActivity activity;

    @Override
    public void onConfirm() {
        if (activity.autoSwitch.checked) {
            LuckyCardActivity.scheduleRestart(activity);
        }
    }

    @Override
    public void onCancel() {
        if (activity.autoSwitch.checked) {
            LuckyCardActivity.scheduleRestart(activity);
        }
    }

    public LuckyCardConfirmListener(LuckyCardActivity activity) {
        this.activity = activity;
    }
}
