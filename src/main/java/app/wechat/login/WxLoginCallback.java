package app.wechat.login;

import app.wechat.net.WxLoginManager;
import com.weldeza.androidcts.wxapi.WXEntryActivity;

/**
 * Inherits the no-op onSuccess and onFailure; the context argument is not kept.
 */
public class WxLoginCallback extends WxLoginManager.LoginListener {

  public WxLoginCallback(WXEntryActivity context) {
  }
}
