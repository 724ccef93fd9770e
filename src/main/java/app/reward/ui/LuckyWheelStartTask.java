package app.reward.ui;

import com.weldeza.androidcts.LuckyWheelActivity;

public class LuckyWheelStartTask implements Runnable {

    public final LuckyWheelActivity activity;

    @Override
    public void run() {
        if (!activity.isAlive() || activity.remainingCount <= 0) {
            return;
        }
        // Spins with the value 2, but only if the activity is still alive and a count is left.
        LuckyWheelActivity.spinTo(activity, 2);
    }

    public LuckyWheelStartTask(LuckyWheelActivity activity) {
        this.activity = activity;
    }
}
