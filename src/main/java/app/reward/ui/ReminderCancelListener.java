/*
 * Closes a reminder on cancel: it tells the activity's listener when one is set, finishes the
 * activity and tracks "re_cl" with the label "no".
 */
package app.reward.ui;

import android.view.View;

import app.stats.Statistics;
import com.weldeza.androidcts.ReminderActivity;

public class ReminderCancelListener implements View.OnClickListener {
    public final ReminderActivity activity;

    public ReminderCancelListener(ReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.listener != null) {
            activity.listener.onCancel();
        }
        activity.finish();
        Statistics.track("re_cl", "no");
    }
}
