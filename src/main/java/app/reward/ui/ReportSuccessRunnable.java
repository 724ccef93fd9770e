/*
 * Main-thread step of a successful report: calls onProgress with 0 on the listener, if any, then
 * logs success.
 */
package app.reward.ui;

import app.stats.Statistics;

import com.weldeza.androidcts.RewardManager;

public class ReportSuccessRunnable implements Runnable {

    public final ReportCallback callback;

    public ReportSuccessRunnable(ReportCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        RewardManager.RewardListener listener = callback.reporter.callback;
        if (listener != null) {
            // 事件上报成功
            listener.onProgress(0);
        }

        Statistics.track("re_se_re", "clock-receive", "succeed");
    }
}
