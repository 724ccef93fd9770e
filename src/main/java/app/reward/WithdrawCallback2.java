package app.reward;

public interface WithdrawCallback2 {
    void onWithdrawFailed(int code, String message);
}
