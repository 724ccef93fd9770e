/*
 * Success carries no data; a failure carries a code and a message.
 */
package app.reward;

/**
 * Outcome of a clock-in cash-out.
 */
public interface WithdrawListener {
    void onWithdrawSuccess();

    void onFail(int code, String message);
}
