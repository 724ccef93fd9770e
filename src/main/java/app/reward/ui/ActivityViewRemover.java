/*
 * Runnable that removes the captured view from the captured FrameLayout, but only while
 * ActivityUtils.isActivityAlive reports the activity alive; any exception thrown by the check or
 * the removal is caught and dropped, so run never throws.
 */
package app.reward.ui;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.util.ActivityUtils;

public final class ActivityViewRemover implements Runnable {

    public final Activity activity;
    public final FrameLayout layout;
    public final View view;

    public ActivityViewRemover(Activity activity, FrameLayout layout, View view) {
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
