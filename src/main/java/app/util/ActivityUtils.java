/*
 * Static helpers for activities: a null-tolerant liveness check and a lookup of the content frame.
 */
package app.util;

import android.app.Activity;
import android.widget.FrameLayout;

public class ActivityUtils {

    public static boolean isActivityAlive(Activity activity) {
        // Null counts as not alive, so callers can pass an activity reference that may already be
        // gone.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The frame that holds the activity's content view (android.R.id.content).
     */
    public static FrameLayout getContentFrame(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }
}
