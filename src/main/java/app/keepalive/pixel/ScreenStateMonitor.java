/*
 * Reacts to screen broadcasts by opening the single-pixel activity when the screen turns off and
 * finishing it when the user unlocks. The monitor only holds the context and the launcher. The
 * inner receiver reads the launcher field of its outer instance, so it does nothing until that
 * field is set.
 */
package app.keepalive.pixel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class ScreenStateMonitor {

    public Context context;

    public ScreenReceiver receiver;
    public SinglePixelLauncher launcher;

    public ScreenStateMonitor(Context context) {
        this.context = context;
    }

    public class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // 亮屏

            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // 灭屏
                if (launcher != null) {
                    launcher.startActivity();
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                if (launcher != null) {
                    // The launcher holds the activity only weakly, so the reference or its target
                    // may be null if nothing was stored or the activity has been collected; either
                    // case skips the finish.
                    WeakReference<Activity> activity = launcher.activity;
                    if (activity != null) {
                        Activity pixelActivity = activity.get();
                        if (pixelActivity != null) {
                            // 解锁
                            pixelActivity.finish();
                        }
                    }
                }
            }
        }
    }
}
