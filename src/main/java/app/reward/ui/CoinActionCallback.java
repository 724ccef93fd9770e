package app.reward.ui;

/**
 * 金币操作回调接口
 */
public interface CoinActionCallback {
    /**
     * onError carries a message string; onDismiss carries nothing.
     */
    void onDismiss();
    void onError(String errorMessage);
}
