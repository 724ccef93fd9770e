/*
 * Lets a back press take down a view that was added to a WindowManager. The first press removes it
 * and reports the press as handled; every later press, or one after the view has already left the
 * window, returns false.
 */
package app.reward.ui;

import android.view.View;
import android.view.WindowManager;

import com.weldeza.androidcts.MainActivity;
import com.weldeza.androidcts.WalkFragment;

/**
 * Back handler that removes the overlay view on the first back press.
 */
public class OverlayRemoveBackHandler implements MainActivity.BackHandler {

    public final WindowManager windowManager;
    public final View view;
    public boolean removed;

    @Override
    public boolean consumeBack() {
        // Once removed, here or by the panel's own button, back is no longer consumed and normal
        // handling goes on.
        if (removed || !view.isAttachedToWindow()) {
            return false;
        }
        try {
            windowManager.removeView(view);
        } catch (Exception ignored) {
        }
        // Set even if removeView threw, so removal is tried only once.
        removed = true;
        // true is returned even when removeView failed.
        return true;
    }

    public OverlayRemoveBackHandler(WalkFragment owner, WindowManager windowManager, View view) {
        super();
        this.windowManager = windowManager;
        this.view = view;
        removed = false;
    }
}
