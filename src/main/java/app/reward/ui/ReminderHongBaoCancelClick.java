/*
 * The cancel button handler of ReminderHongBaoActivity.
 */
package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.ReminderHongBaoActivity;

public class ReminderHongBaoCancelClick implements View.OnClickListener {

    public final ReminderHongBaoActivity activity;

    public ReminderHongBaoCancelClick(ReminderHongBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same steps as confirm, but without the one-shot guard and with false passed to
        // openMainActivity.
        if (activity.listener != null) {
            // The listener is optional.
            activity.listener.onCancel();
        }
        ReminderHongBaoActivity.openMainActivity(activity, false);
        // finish comes after openMainActivity, so the next activity is started before this one
        // closes.
        activity.finish();
    }
}
