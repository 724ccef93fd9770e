/*
 * Switches the not-enough-coin dialog's second status row to its failure look: orange text, the
 * fail reason made visible, and the status icon replaced by the view's error background.
 */
package app.reward.ui;

import android.graphics.Color;
import android.view.View;

import com.zalvotor.view.ExStatusView;
import com.weldeza.androidcts.NotEnoughCoinDialog;

public class NotEnoughCoinShowRunnable implements Runnable {
    public final NotEnoughCoinDialog dialog;

    public NotEnoughCoinShowRunnable(NotEnoughCoinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.statusText2.setTextColor(Color.parseColor("#fea646"));
        dialog.failReason.setVisibility(View.VISIBLE);
        ExStatusView statusView = dialog.statusView2;
        // A view with a running animation can still be drawn after being made invisible, so the
        // animation is cleared before hiding the icon.
        statusView.iconView.clearAnimation();
        statusView.iconView.setVisibility(View.INVISIBLE);
        statusView.setBackgroundResource(statusView.errorIconRes);
    }
}
