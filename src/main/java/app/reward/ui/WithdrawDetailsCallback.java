package app.reward.ui;

/**
 * Who asked for the withdrawal list (the list screen's ReloadListener).
 */
public interface WithdrawDetailsCallback {
}
