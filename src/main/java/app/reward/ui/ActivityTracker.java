/*
 * INSTANCE is registered as the lifecycle callback and keeps plain public fields that other code
 * reads. Starts and stops change startedCount and then notify the listeners synchronously. Create,
 * resume and pause only record the latest activity. Android delivers these callbacks on the main
 * thread, so the fields are updated without locking.
 */
package app.reward.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows every activity of the process (registered on the Application): how many are started,
 * and the last one stopped, paused and resumed. startedCount 0 means the app is in the
 * background; the listeners hear every change of it.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * When activity A opens B, B starts before A stops, so the count goes 1, 2, 1 and never
     * reaches 0 while moving between screens.
     */
    public int startedCount;
    public Activity stoppedActivity;
    public Activity pausedActivity;
    public Activity resumedActivity;

    /**
     * The activity created last. A full-screen ad runs in an activity the ad SDK has just
     * created, so the splash controller takes it from here (and clears it) when such an ad shows.
     */
    public Activity lastCreatedActivity;

    public final List<ForegroundListener> listeners = new ArrayList<>();

    /**
     * This only forwards the call; starting from a non-activity context needs
     * FLAG_ACTIVITY_NEW_TASK on the intent, which is not added here.
     */
    public static void launchActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        lastCreatedActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        notifyListeners();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pausedActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedActivity = activity;
        // The count drops before notifying, so listeners see the new value.
        startedCount--;
        notifyListeners();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Listeners are called one after another in the order they were added.
     */
    private void notifyListeners() {
        for (ForegroundListener listener : listeners) {
            listener.onChanged(startedCount);
        }
    }

    public interface ForegroundListener {
        /**
         * @param foreground the number of started activities; 0 means the app went to the
         *                   background.
         */
        void onChanged(int foreground);
    }
}
