/*
 * Every path through this activity ends in finish. An intent the SDK cannot handle closes it at
 * once, and incoming requests are ignored. A response either passes its auth code on to
 * WxLoginManager's token exchange or reports the login as failed.
 */
package com.weldeza.androidcts.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.wechat.login.WxLoginCallback;
import app.wechat.net.WxLoginManager;

/**
 * WeChat's callback screen: an auth code from WeChat is exchanged for the access token (and then
 * the user info); a refused or cancelled login ends the login as failed.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxLoginManager manager = WxLoginManager.getInstance();
        // handleIntent dispatches to onReq or onResp on this activity. When it returns false,
        // neither of them runs, so the screen is closed here instead.
        if (!WXAPIFactory.createWXAPI(this, manager.appId, true).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an auth response with ERR_OK carries a usable code. A cancelled or denied login, or
        // any other response type, goes to notifyLoginFailed.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WxLoginManager.getInstance().getAccessToken(((SendAuth.Resp) resp).code, new WxLoginCallback(this));
        } else {
            WxLoginManager.getInstance().notifyLoginFailed();
        }
        // finish runs right after the exchange is started, so WxLoginCallback cannot count on this
        // activity still being on screen.
        finish();
    }
}
