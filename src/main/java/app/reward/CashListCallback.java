/*
 * With a single abstract method, a lambda can implement it.
 */
package app.reward;

/**
 * Failure of the withdrawal history request (cash_list.do) that WithdrawDetailsTask sends.
 */
public interface CashListCallback {
    void onWithdrawFailed(int code, String message);
}
