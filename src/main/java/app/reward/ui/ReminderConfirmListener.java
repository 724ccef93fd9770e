/*
 * Click handler on a ReminderActivity. It calls the activity's ConfirmListener if one is set,
 * opens the main activity with true, finishes the reminder and logs "re_cl" "yes".
 */
package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.ReminderActivity;

import app.stats.Statistics;
import app.ui.ConfirmListener;

public class ReminderConfirmListener implements View.OnClickListener {
   public final ReminderActivity activity;

   public ReminderConfirmListener(ReminderActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      ConfirmListener listener = this.activity.listener;
      if (listener != null) {
         listener.onConfirm();
      }

      // The main activity opens even when no listener is set, and finish comes after that call.
      ReminderActivity.openMainActivity(this.activity, true);
      this.activity.finish();
      Statistics.track("re_cl", "yes");
   }
}
