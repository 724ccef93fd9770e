package app.reward;

public interface WithdrawCallback {
}
