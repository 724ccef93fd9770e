/*
 * Runnable that detaches the captured view from the captured FrameLayout only while
 * ActivityUtils.isActivityAlive reports the activity alive; an exception from either the check or
 * the removal is caught and discarded, so run never throws.
 */
package app.reward.ui;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.util.ActivityUtils;

public final class ActivityViewRemoverAlt implements Runnable {

    public final Activity activity;
    public final FrameLayout layout;
    public final View view;

    public ActivityViewRemoverAlt(Activity activity, FrameLayout layout, View view) {
        this.activity = activity;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            if (ActivityUtils.isActivityAlive(activity)) {
                layout.removeView(view);
            }
        } catch (Exception ignored) {

        }
    }

}
