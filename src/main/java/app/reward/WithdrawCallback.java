/*
 * Receives a failed cash-out as a numeric code with a message.
 */
package app.reward;

public interface WithdrawCallback {
    void onFail(int code, String message);
}
