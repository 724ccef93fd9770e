/*
 * Handles the WeChat user profile returned to the login dialog. A response with both an openid and
 * a unionid counts as success. Its profile fields are sent to the server in a LoginTask on
 * ApiClient's handler, and the outcome reaches the dialog through WxLoginCallback and
 * WechatLoginCallback. Anything else is tracked and reported as a failure tagged with the dialog's
 * source, shown as a toast, reported to the listener as cancel, and closes the dialog.
 */
package app.reward.ui;

import android.text.TextUtils;
import android.widget.Toast;

import app.reward.ApiClient;
import app.reward.LoginTask;
import app.stats.Statistics;
import com.weldeza.androidcts.RewardManager;
import com.weldeza.androidcts.WechatLoginDialog;
import com.wx.login.UserResponse;

public class WechatLoginResultRunnable implements Runnable {
    public final WechatLoginDialog.LoginListener.UserCallback parentCallback;
    public final UserResponse response;

    public WechatLoginResultRunnable(WechatLoginDialog.LoginListener.UserCallback parentCallback,
                                     UserResponse response) {
        this.parentCallback = parentCallback;
        this.response = response;
    }

    @Override
    public void run() {
        final WechatLoginDialog dialog = parentCallback.dialog;
        // A null response, or an empty openid or unionid, is a failure; the other profile fields
        // may be empty and are passed on as they are.
        if (response != null && !TextUtils.isEmpty(response.getOpenid())
                && !TextUtils.isEmpty(response.getUnionid())) {
            // 登录成功
            Statistics.track("lo_re", "succeed");
            RewardManager manager = RewardManager.instance;
            String openid = response.getOpenid();
            String unionid = response.getUnionid();
            String nickname = response.getNickname();
            String headimgurl = response.getHeadimgurl();
            String province = response.getProvince();
            String city = response.getCity();
            String country = response.getCountry();
            WechatLoginCallback callback = new WechatLoginCallback(dialog);
            ApiClient client = ApiClient.instance;
            WxLoginCallback requestCallback = new WxLoginCallback(manager, callback);
            // The request runs later on ApiClient's handler, so this method returns before the
            // login completes.
            client.handler.post(new LoginTask(client, openid, unionid, nickname, headimgurl,
                    province, city, country, requestCallback));
        } else {
            // 登录失败
            Statistics.track("lo_re", "fail");
            // The label is the dialog's source followed by "_0", so a source of "tab" gives
            // "tab_0".
            RewardManager.instance.reportEvent("lo_re", dialog.fromSource + "_0");
            AppUtils.showToast(dialog, "登录失败，请稍后重试", Toast.LENGTH_SHORT);
            if (dialog.listener != null) {
                dialog.listener.onCancel();
            }
            dialog.finish();
        }
    }
}
