/*
 * Sends the user from a reminder to its settings screen, passing the reminder's id as the
 * "reminder_id" extra, then finishes the reminder and tracks "re_cl" with "hide".
 */
package app.reward.ui;

import android.content.Intent;
import android.view.View;

import app.stats.Statistics;
import com.weldeza.androidcts.ReminderActivity;
import com.weldeza.androidcts.ReminderSettingsActivity;

public class ReminderSettingsClickListener implements View.OnClickListener {
    public final ReminderActivity activity;

    public ReminderSettingsClickListener(ReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = activity.reminderInfo.id;
        Intent i = new Intent(activity, ReminderSettingsActivity.class);
        i.putExtra("reminder_id", id);
        activity.startActivity(i);
        // Finishing after startActivity closes the reminder behind the newly started settings
        // screen.
        activity.finish();
        Statistics.track("re_cl", "hide");
    }
}
