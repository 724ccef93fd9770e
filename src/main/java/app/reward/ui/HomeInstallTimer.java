/*
 * Process-wide main-looper timer for the InstallOpenDialog prompt. scheduleHomeDialog queues
 * message 0 and keeps a pending one unless the new delay is shorter. When the message fires, the
 * handler marks shown and, while has_show_home is false, records last_time_check_open, launches
 * InstallOpenDialog in a fresh task and re-arms itself for two hours. context must be assigned
 * before the first message fires.
 */
package app.reward.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.weldeza.androidcts.InstallOpenDialog;

import app.util.DaemonUtils;

public class HomeInstallTimer {

    public static final HomeInstallTimer instance = new HomeInstallTimer();

    /**
     * Delay requested for the currently pending message, not the time left on it.
     */
    public long delayMillis;

    public boolean checked = false;
    public boolean shown = false;

    public Context context;

    public HomeInstallTimer() {
    }

    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Context context = HomeInstallTimer.this.context;
            shown = true;
            //显示设置主页
            if (!DaemonUtils.getPrefBoolean("has_show_home", false)) {
                DaemonUtils.putPrefLong("last_time_check_open", System.currentTimeMillis());
                Intent intent = new Intent();
                intent.setClass(context, InstallOpenDialog.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ActivityTracker.launchActivity(context, intent);
                scheduleHomeDialog(2 * 3600 * 1000);
            }
            return true;
        }
    });

    public final void scheduleHomeDialog(long delay) {
        if (DaemonUtils.getPrefBoolean("has_show_home", false)) {
            handler.removeCallbacksAndMessages(null);
        } else {
            // Example: with a 7,200,000 ms message pending, a call with 15,000 replaces it, but
            // with a 15,000 ms message pending, a request for 7,200,000 leaves it running.
            if (!handler.hasMessages(0) || delayMillis <= 0 || delayMillis > delay) {
                handler.removeCallbacksAndMessages(null);
                delayMillis = delay;
                handler.sendEmptyMessageDelayed(0, delay);
            }
        }
    }
}
