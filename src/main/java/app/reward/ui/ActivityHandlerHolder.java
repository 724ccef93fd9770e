/*
 * Bundles an activity with a main-looper handler and a pending counter that starts at zero;
 * ResetCounterTask sets that counter back to zero.
 */
package app.reward.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ActivityHandlerHolder {
    public final Activity activity;
    public int pendingCount;
    public final Handler handler;

    public ActivityHandlerHolder(Activity activity) {
        this.pendingCount = 0;
        this.handler = new Handler(Looper.getMainLooper());
        this.activity = activity;
    }
}
