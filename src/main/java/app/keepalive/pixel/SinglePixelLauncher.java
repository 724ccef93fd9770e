/*
 * Starts the single-pixel activity from a stored context and keeps a weak reference field through
 * which the screen monitor finishes that activity on unlock.
 */
package app.keepalive.pixel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.shihoo.daemon.singlepixel.SinglePixelActivity;

import java.lang.ref.WeakReference;

public class SinglePixelLauncher {

    public static SinglePixelLauncher instance;

    public Context context;

    public WeakReference<Activity> activity;

    public SinglePixelLauncher(Context context) {
        this.context = context;
    }

    public void startActivity() {
        Intent intent = new Intent(context, SinglePixelActivity.class);
        // NEW_TASK is needed because the stored context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
