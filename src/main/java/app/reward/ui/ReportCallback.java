/*
 * Receives the server's answer to the ecpm report and posts it to RewardManager's main handler,
 * where ReportFailRunnable or ReportSuccessRunnable tell the original listener.
 */
package app.reward.ui;

import app.reward.RewardListener;

import com.cydario.ClockReceiverResult;

public class ReportCallback implements RewardListener {

    public final EcpmReportListener reporter;

    public void onResult(int errorCode, String errorMsg) {
        // Every failure, whatever its code, goes on as a ReportFailRunnable.
        reporter.rewardManager.mainHandler.post(new ReportFailRunnable(this, errorMsg, errorCode));
    }

    /**
     * The result object is not read; success carries no data forward.
     */
    public void onReportSuccess(ClockReceiverResult result) {
        reporter.rewardManager.mainHandler.post(new ReportSuccessRunnable(this));
    }

    public ReportCallback(EcpmReportListener reporter) {
        this.reporter = reporter;
    }
}
