/*
 * Only onAnimationEnd is overridden. Animator also calls it after a cancel, so the battery is
 * redrawn whether the animation finished or was stopped.
 */
package withdraw.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Draws the battery once more when its animation ends, so the final level is what stays shown.
 */
public class BatteryAnimatorListener extends AnimatorListenerAdapter {

    public final BatteryViewBase battery;

    public BatteryAnimatorListener(BatteryViewBase battery) {
        this.battery = battery;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        battery.invalidate();
    }
}
