/*
 * Finishes the login dialog after the server-side login. Success hands control to onLoginSucceeded
 * on the UI thread. An error shows the message, tells the dialog's listener it was cancelled and
 * finishes the dialog, on whatever thread reports it.
 */
package app.reward.ui;

import android.widget.Toast;

import com.weldeza.androidcts.WechatLoginDialog;

public class WechatLoginCallback implements CoinActionCallback {
    public final WechatLoginDialog dialog;

    public WechatLoginCallback(WechatLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WechatLoginDialog.onLoginSucceeded(dialog);
            }
        });
    }

    @Override
    public void onError(String message) {
        AppUtils.showToast(dialog, message, Toast.LENGTH_SHORT);
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
        dialog.finish();
    }
}
