/*
 * Reacts to the stages of a video ad shown from a ClockUpDialog. A failed or successful show calls
 * dismissDelayed on the loading dialog, and a successful show also toasts a message. When the ad
 * is dismissed, a WithdrawClockTask carrying a ClockUpWithdrawListener for the same dialog is
 * posted to ApiClient's handler. Work that touches the dialog or the API client is first routed
 * through dialog.runOnUiThread.
 */
package app.reward.ui;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;
import com.weldeza.androidcts.ClockUpDialog;

import withdraw.ui.DelayedLoadingDialog;
import app.reward.ApiClient;
import app.reward.WithdrawClockTask;

/**
 * 打卡视频广告展示监听
 */
public class ClockUpAdShowListener extends OnAdShowListener {

    public final ClockUpDialog dialog;

    public final DelayedLoadingDialog loadingDialog;

    public ClockUpAdShowListener(ClockUpDialog dialog, DelayedLoadingDialog loadingDialog) {
        this.dialog = dialog;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onAdDismiss(AdInfo adInfo) {
        super.onAdDismiss(adInfo);
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ad can close after the user has left the dialog, so no withdraw request is
                // posted for a dialog that is no longer alive.
                if (dialog.isAlive()) {
                    ApiClient apiClient = ApiClient.instance;
                    // The constant 1 goes to WithdrawClockTask unchanged. The task runs on
                    // whatever looper apiClient.handler is bound to, not inside this runnable.
                    apiClient.handler.post(new WithdrawClockTask(apiClient, 1,
                            new ClockUpWithdrawListener(dialog)));
                }
            }
        });
    }

    @Override
    public void onAdShowFail(AdInfo adInfo, AdError error) {
        super.onAdShowFail(adInfo, error);
        loadingDialog.dismissDelayed();
    }

    @Override
    public void onAdShowSucceed(AdInfo adInfo) {
        super.onAdShowSucceed(adInfo);
        loadingDialog.dismissDelayed();
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showToast("打款中，看个视频休息一下吧");
            }
        });
    }
}
