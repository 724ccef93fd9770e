/*
 * Runs once the lucky card screen is ready: if the activity is not waiting for an ad it reports
 * the ad step done after 500 ms, otherwise it may flip a random card once when the launch intent
 * asks for auto start.
 */
package app.reward.ui;

import android.os.Handler;
import android.os.Looper;

import com.weldeza.androidcts.LuckyCardActivity;

public class LuckyCardAutoStartTask implements Runnable {
    public final LuckyCardActivity activity;

    @Override
    public void run() {
        // Does nothing once the activity is no longer alive.
        if (!activity.isAlive()) {
            return;
        }
        if (!activity.waitingForAd) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    LuckyCardActivity.notifyAdDone(activity);
                }
            }, 500L);
        } else {
            // The extra is removed after reading, so a later run with the same intent does not
            // flip again.
            boolean autoTurn = activity.getIntent().getBooleanExtra("autoTurnOn", false);
            activity.getIntent().removeExtra("autoTurnOn");
            if (autoTurn && activity.cardLayout != null) {
                activity.skipNextResume = true;
                activity.cardLayout.flipRandomCard();
            }
        }
    }

    public LuckyCardAutoStartTask(LuckyCardActivity activity) {
        this.activity = activity;
    }
}
