/*
 * Both methods are abstract, so an implementer must handle both the success and the failure
 * outcome.
 */
package app.reward;

import com.cydario.ClockReceiverResult;

/**
 * Outcome of a clock-in ad report: onReportSuccess, or onResult with the failure code and message.
 */
public interface RewardListener {
    void onReportSuccess(ClockReceiverResult result);

    void onResult(int code, String message);
}
