/*
 * Runnable that starts a fresh shimmer on a ScanningImageView: it replaces any running animator,
 * moves shimmerX over two shimmer widths in one second and redraws the view on every frame.
 */
package app.ui.anim;

import android.animation.ValueAnimator;

import com.zalvotor.view.ScanningImageView;

/**
 * One shimmer sweep across a ScanningImageView: the highlight moves from its start, one width to
 * the left of the view, until it has left the view on the right.
 */
public class ScanRunnable implements Runnable {

    public final ScanningImageView view;

    public ScanRunnable(ScanningImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Cancelling first leaves only one sweep driving shimmerX at a time.
        if (view.shimmerAnimator != null) {
            view.shimmerAnimator.cancel();
        }
        // Example: a start of -100 and a width of 100 animate shimmerX from -100 to 100.
        ValueAnimator animator = ValueAnimator.ofFloat(view.shimmerStartX, view.shimmerStartX + 2 * view.shimmerWidth);
        animator.setDuration(1000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.shimmerX = (float) animation.getAnimatedValue();
                view.invalidate();
            }
        });
        // The view's shared listener, if one is set, is attached to every new sweep.
        if (view.animatorListener != null) {
            animator.addListener(view.animatorListener);
        }
        // Stored on the view so the next run can cancel this sweep before starting its own.
        view.shimmerAnimator = animator;
        animator.start();
    }
}
