package app.reward;

/**
 * Outcome of a clock-in cash-out.
 */
public interface WithdrawListener {
    void OnWithdrawSuccess();

    void onFail(int code, String message);
}
