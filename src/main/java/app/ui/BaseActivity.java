/*
 * Shared base of the app's activities: isAlive and isActive answer lifecycle questions, and
 * runSafely delays work on the main thread through one lazily made Handler, checking isAlive again
 * when the work comes due.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

/**
 * Base of every screen: tells whether the activity is still usable and runs delayed work only
 * while it is.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Created on the first runSafely call and reused after; the isAlive check, not removal, is
     * what drops tasks that come due after the activity ends.
     */
    public Handler handler;

    /** True until the activity starts finishing or is destroyed. */
    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /** True while the activity is resumed. */
    public boolean isActive() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    /** Posts the task on the main thread; it is dropped if the activity is no longer alive by then. */
    public void runSafely(final Runnable task, long delayMillis) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAlive()) {
                    task.run();
                }
            }
        }, delayMillis);
    }
}
