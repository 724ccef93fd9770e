package app.reward.ui;

/**
 * 金币操作回调接口
 */
public interface CoinActionCallback {
    /**
     * onError carries a message string; onSuccess carries nothing.
     */
    void onSuccess();
    void onError(String errorMessage);
}
