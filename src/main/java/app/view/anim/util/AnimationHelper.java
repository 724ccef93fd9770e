/*
 * Static factories for three attention effects: startLoop and rotate start endless property
 * animators on a view and return them for cancelling, while createAnimation only builds a view
 * Animation that the caller must start.
 */
package app.view.anim.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The attention animations of the reward buttons and icons.
 */
public class AnimationHelper {

    /**
     * Starts an endless pulse (scale 1 to 1.1 and back) on the view; cancel the returned animator
     * to stop it.
     */
    public static Animator startLoop(View view) {
        // The keyframes 1, 1.1 and 1 spread evenly over 800 ms, so each 400 ms half grows or
        // shrinks the view by ten percent before the cycle restarts.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f));
        animator.setDuration(800L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        return animator;
    }

    /**
     * Starts an endless wobble (a small rotation to each side) on the view.
     */
    public static Animator rotate(View view) {
        // Six keyframes give five 160 ms steps in the 800 ms cycle, swinging 10 degrees each way
        // twice.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, -10f, 10f, -10f, 10f, 0f);
        animator.setDuration(800L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        return animator;
    }

    /**
     * A pulse animation that scales the view up and back the given number of times.
     */
    public static Animation createAnimation(int times) {
        // The pivots sit at half the view's own size, so the view grows about its center to 115
        // percent.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.15f, 1f, 1.15f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300L);
        animation.setRepeatMode(Animation.REVERSE);
        // With REVERSE, an odd repeat count ends back at normal size: times 2 gives three repeats,
        // that is four 300 ms runs of up, down, up, down, while times 0 gives -1, which equals
        // Animation.INFINITE.
        animation.setRepeatCount(times * 2 - 1);
        return animation;
    }
}
