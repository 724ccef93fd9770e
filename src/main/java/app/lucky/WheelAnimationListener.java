/*
 * Finishes a wheel spin. When the spin animation ends, the spinning flags on the wheel and its
 * activity are cleared. Then ConfirmActivity is opened to show MultipleRewardDialog, with a
 * confirm listener bound to that activity. The wheel's listener is cast to
 * LuckyWheelActivity.SpinListener to reach the activity, so it must be one. With no listener, only
 * the wheel flag is reset.
 */
package app.lucky;

import android.content.Intent;
import android.view.animation.Animation;

import com.bramenex.LuckyWheelLayout;
import com.weldeza.androidcts.LuckyWheelActivity;
import com.weldeza.androidcts.MultipleRewardDialog;

import app.reward.ui.LuckyWheelConfirmListener;
import app.ui.ConfirmActivity;

public class WheelAnimationListener implements Animation.AnimationListener {
    public final LuckyWheelLayout wheel;
    public WheelAnimationListener(LuckyWheelLayout wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This is cleared before the null check, so the wheel is marked idle even when no listener
        // is set.
        wheel.spinning = false;
        if (wheel.listener != null) {
            LuckyWheelActivity.SpinListener spinListener = (LuckyWheelActivity.SpinListener) wheel.listener;
            LuckyWheelActivity activity = spinListener.activity;
            activity.spinning = false;

            LuckyWheelConfirmListener listener = new LuckyWheelConfirmListener(activity);
            Intent intent = ConfirmActivity.createIntent(activity,
                    MultipleRewardDialog.class, listener);
            // These extras tell the reward screen that the spin came from the wheel, and whether a
            // task started it.
            intent.putExtra("from", "lucky_wheel");
            intent.putExtra("isFromTask", activity.fromTask);
            activity.startActivity(intent);
            // fromTask applies to this result only and is reset, so later spins don't carry it.
            activity.fromTask = false;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
