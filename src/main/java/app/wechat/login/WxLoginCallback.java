package app.wechat.login;

import app.wechat.net.WxLoginManager;
import com.weldeza.androidcts.wxapi.WXEntryActivity;

/**
 * Inherits the no-op onSuccess; a failed token exchange ends the login as failed. The context
 * argument is not kept.
 */
public class WxLoginCallback extends WxLoginManager.LoginListener {

  public WxLoginCallback(WXEntryActivity context) {
  }

  @Override
  public void onFailure(String msg) {
    WxLoginManager.getInstance().notifyLoginFailed();
  }
}
