/*
 * Whether the dialog is confirmed or cancelled, the wheel schedules another auto spin when its
 * auto switch is on; with the switch off both callbacks do nothing.
 */
package app.reward.ui;

import app.ui.ConfirmListener;

import com.weldeza.androidcts.LuckyWheelActivity;

public class LuckyWheelConfirmListener implements ConfirmListener {

    public final LuckyWheelActivity activity;

    @Override
    public void onConfirm() {
        if (activity.autoSwitch.checked) {
            LuckyWheelActivity.scheduleAutoSpin(activity);
        }
    }

    @Override
    public void onCancel() {
        if (activity.autoSwitch.checked) {
            LuckyWheelActivity.scheduleAutoSpin(activity);
        }
    }

    public LuckyWheelConfirmListener(LuckyWheelActivity activity) {
        this.activity = activity;
    }
}
