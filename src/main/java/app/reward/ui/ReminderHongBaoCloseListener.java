/*
 * Unlike the cancel and confirm handlers, this one neither notifies the activity's listener nor
 * opens the main activity.
 */
package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.ReminderHongBaoActivity;

public class ReminderHongBaoCloseListener implements View.OnClickListener {

    public final ReminderHongBaoActivity activity;

    public ReminderHongBaoCloseListener(ReminderHongBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This only closes the activity. Nothing is recorded.
        activity.finish();
    }
}
