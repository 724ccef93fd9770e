package app.reward.ui;

import com.cydario.WithdrawResult;

/**
 * 提现结果监听器
 */
public interface WithdrawListener {
    /**
     * onShow carries no data. Results arrive only through onSuccess or onError.
     */
    void onShow();

    /**
     * 提现成功回调
     *
     * @param result 提现结果
     */
    void onSuccess(WithdrawResult result);

    /**
     * 提现失败回调
     *
     * @param errorMessage 错误信息
     */
    void onError(String errorMessage);
}
