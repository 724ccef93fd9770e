/*
 * Feeds each frame of a battery animation into the view: the animated float becomes the
 * LVBattery's power level, and the view is invalidated so it redraws.
 */
package withdraw.ui;

import android.animation.ValueAnimator;

import com.weldeza.androidcts.qw.LVBattery;

public class BatteryUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final BatteryViewBase battery;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        LVBattery view = (LVBattery) battery;
        // The value must be a Float, as produced by the ofFloat animator in startBatteryAnim.
        view.power = (Float) animation.getAnimatedValue();
        view.invalidate();
    }

    public BatteryUpdateListener(BatteryViewBase battery) {
        this.battery = battery;
    }
}
