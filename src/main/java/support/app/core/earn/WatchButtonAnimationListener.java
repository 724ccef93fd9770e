/*
 * Holds the dialog for the animation's callbacks. It overrides nothing, so every
 * AnimatorListenerAdapter callback stays a no-op.
 */
package support.app.core.earn;

import android.animation.AnimatorListenerAdapter;

import com.weldeza.androidcts.qw.QuickWithdrawDialog;

/**
 * Listener on the quick-withdraw dialog's looping watch button animation.
 */
public class WatchButtonAnimationListener extends AnimatorListenerAdapter {

    public final QuickWithdrawDialog dialog;

    public WatchButtonAnimationListener(QuickWithdrawDialog dialog) {
        this.dialog = dialog;
    }
}
