/*
 * Main-thread step of a failed report: forwards the message to the listener if there is one, then
 * logs the failure with its code.
 */
package app.reward.ui;

import app.stats.Statistics;

import com.weldeza.androidcts.RewardManager;

public class ReportFailRunnable implements Runnable {

    public final ReportCallback callback;
    public final String message;
    public final int code;

    public ReportFailRunnable(ReportCallback callback, String message, int code) {
        this.callback = callback;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        RewardManager.RewardListener listener = callback.reporter.callback;
        if (listener != null) {
            // 事件上报失败
            listener.onFail(message);
        }

        // Logged even with no listener, so every failure reaching this runnable is tracked.
        Statistics.track("re_se_re", "clock-receive", "fail", code, message);
    }
}
