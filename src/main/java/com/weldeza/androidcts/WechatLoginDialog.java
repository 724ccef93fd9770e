/*
 * Dialog on IdleAdActivity that starts through startWithListener with a ConfirmListener. The login
 * button sets up the shared WxLoginManager and sends a SendAuth request, the close button cancels,
 * and onLoginSucceeded is the static hook that confirms and finishes. The from extra becomes
 * fromSource and travels in the request's state.
 */
package com.weldeza.androidcts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weldeza.androidcts.abcde.R;
import com.wx.login.UserResponse;

import app.reward.ui.IdleAdActivity;
import app.reward.ui.WechatLoginResultRunnable;
import app.ui.ConfirmListener;
import app.wechat.net.WxLoginManager;

/**
 * Binds the user's WeChat account: asks WeChat for an auth code; WXEntryActivity exchanges it for
 * the profile, which reaches UserCallback and then the backend login. The opener hears confirm
 * once the account is bound, cancel when the login fails or is closed.
 */
public class WechatLoginDialog extends IdleAdActivity {
    public String fromSource;

    public static void start(Activity activity, ConfirmListener listener) {
        startWithListener(activity, WechatLoginDialog.class, listener);
    }

    public static void onLoginSucceeded(WechatLoginDialog dialog) {
        dialog.confirmAction();
        dialog.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wechat_login);
        // A missing from extra gives "0", so the state reads login_0.
        fromSource = String.valueOf(getIntent().getIntExtra("from", 0));
        findViewById(R.id.login).setOnClickListener(new LoginListener());
        findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAction();
                finish();
            }
        });
    }

    /**
     * Sends WeChat's auth request; without WeChat the request is refused and the login fails.
     */
    public class LoginListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            WxLoginManager manager = WxLoginManager.getInstance();
            // Each click replaces the manager's API object with a new one, registered under the
            // manager's appId.
            manager.api = WXAPIFactory.createWXAPI(getApplicationContext(), manager.appId, true);
            manager.api.registerApp(manager.appId);
            // The callback is set before sending, so a response never arrives with no receiver.
            manager.callback = new UserCallback();
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat returns state with the result; for example, from 3 sends login_3.
            req.state = "login_" + fromSource;
            if (!manager.api.sendReq(req)) {
                manager.notifyLoginFailed();
            }
        }

        /**
         * WeChat's user profile, or null when the login failed.
         */
        public class UserCallback extends WxLoginManager.LoginDialogCallback {
            /**
             * Captures the outer dialog, so the result handler can reach it.
             */
            public final WechatLoginDialog dialog = WechatLoginDialog.this;

            @Override
            public void onResponse(UserResponse result) {
                // The result moves to the UI thread, since the response may arrive on another
                // thread and its handling touches the dialog.
                runOnUiThread(new WechatLoginResultRunnable(this, result));
            }
        }
    }
}
