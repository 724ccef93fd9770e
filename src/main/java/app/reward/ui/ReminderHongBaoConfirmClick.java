/*
 * The confirm button handler of ReminderHongBaoActivity. It notifies the listener, opens the main
 * activity with true, closes itself and tracks the tap.
 */
package app.reward.ui;

import android.view.View;

import app.stats.Statistics;
import com.weldeza.androidcts.ReminderHongBaoActivity;

public class ReminderHongBaoConfirmClick implements View.OnClickListener {
    public final ReminderHongBaoActivity activity;

    public ReminderHongBaoConfirmClick(ReminderHongBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // adLoaded is a one-shot guard here. Repeat taps never notify the listener or open the
        // main activity a second time.
        if (activity.adLoaded) {
            return;
        }
        // The flag is set before any callback runs, so a tap arriving during onConfirm already
        // returns early.
        activity.adLoaded = true;
        if (activity.listener != null) {
            activity.listener.onConfirm();
        }
        ReminderHongBaoActivity.openMainActivity(activity, true);
        activity.finish();
        // finish does not end this method, so the tap is still tracked after the activity begins
        // closing.
        Statistics.track("re_cl", "yes-h");
    }
}
