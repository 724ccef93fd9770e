/*
 * Click handler that removes a given view from a WindowManager; the owning fragment is accepted
 * but not kept.
 */
package app.reward.ui;

import android.view.View;
import android.view.WindowManager;

import com.weldeza.androidcts.WalkFragment;

public class OverlayRemoveClickListener implements View.OnClickListener {

    public final WindowManager windowManager;
    public final View view;

    @Override
    public void onClick(View v) {
        try {
            // Exceptions are swallowed, so a click after the view is already removed has no
            // visible effect.
            windowManager.removeView(view);
        } catch (Exception ignored) {
        }
    }

    public OverlayRemoveClickListener(WalkFragment owner, WindowManager windowManager, View view) {
        super();
        this.windowManager = windowManager;
        this.view = view;
    }
}
