/*
 * Handles results from the HTML-based WeChat login. A token counts as success and runs
 * onLoginSucceeded on the UI thread, though the token itself is not used here. Any message counts
 * as failure: it is shown as a toast, reported to the listener as cancel and ends the dialog.
 */
package app.reward.ui;

import android.widget.Toast;

import com.weldeza.androidcts.WechatLoginDialog;
import com.wx.loginhtml.WxManagerHtml;

public class WechatLoginHtmlCallback implements WxManagerHtml.StatusListener {
    public final WechatLoginDialog dialog;

    public WechatLoginHtmlCallback(WechatLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onToken(String token) {
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WechatLoginDialog.onLoginSucceeded(dialog);
            }
        });
    }

    @Override
    public void onMessage(String message) {
        AppUtils.showToast(dialog, message, Toast.LENGTH_SHORT);
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
        dialog.finish();
    }
}
