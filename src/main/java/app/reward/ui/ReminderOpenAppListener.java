/*
 * Handles a click on the reminder screen's open-app control: it reports a cancel to the reminder's
 * confirm listener, opens the main activity, closes the reminder and logs the click through
 * Statistics.
 */
package app.reward.ui;

import android.view.View;

import app.stats.Statistics;
import app.ui.ConfirmListener;

import com.weldeza.androidcts.ReminderActivity;

public class ReminderOpenAppListener implements View.OnClickListener {

    public final ReminderActivity activity;

    public ReminderOpenAppListener(ReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The listener is read once into a local; a reminder opened without one (null) skips the
        // cancel and still opens the app.
        ConfirmListener listener = activity.listener;
        if (listener != null) {
            // The listener hears a cancel before the main screen opens. False is passed to
            // openMainActivity.
            listener.onCancel();
        }
        ReminderActivity.openMainActivity(activity, false);
        activity.finish();
        // The click is tracked after the activity finishes.
        Statistics.track("re_cl", "app");
    }
}
