/*
 * Runnable that detaches one view from a FrameLayout when run, but only while the owning activity
 * is still alive; any exception from the check or the removal is swallowed so the task cannot
 * crash the thread that runs it.
 */
package app.reward.ui;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.util.ActivityUtils;

public final class ActivityViewRemoverA implements Runnable {
    public final Activity activity;
    public final FrameLayout layout;
    public final View view;

    public ActivityViewRemoverA(Activity activity, FrameLayout layout, View view) {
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
        } catch (Exception e) {
        }
    }
}
