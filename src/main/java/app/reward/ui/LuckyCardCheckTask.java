/*
 * Flips a random card only while the activity is alive, its auto switch is on and at least one
 * count remains; otherwise it returns without effect.
 */
package app.reward.ui;

import com.weldeza.androidcts.LuckyCardActivity;

public class LuckyCardCheckTask implements Runnable {

    public final LuckyCardActivity activity;

    @Override
    public void run() {
        if (!activity.isAlive()) {
            return;
        }
        if (!activity.autoSwitch.checked) {
            return;
        }
        if (activity.remainingCount <= 0) {
            return;
        }
        activity.cardLayout.flipRandomCard();
    }

    public LuckyCardCheckTask(LuckyCardActivity activity) {
        this.activity = activity;
    }
}
