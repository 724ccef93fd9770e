/*
 * Handles the OkHttp reply to the token exchange, on OkHttp's callback thread.
 */
package app.wechat.net;

import app.json.parser.JsonParser;
import com.wx.login.WXAccessTokenBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 获取 wxAccessToken
 */
public class WxAccessTokenCallback implements Callback {

  public final WxLoginManager.LoginListener callback;

  public WxAccessTokenCallback(WxLoginManager manager, WxLoginManager.LoginListener callback) {
    this.callback = callback;
  }

  @Override
  public void onFailure(Call call, IOException e) {
    // The exception message may be null.
    callback.onFailure(e.getMessage());
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {

    ResponseBody body = response.body();
    if (body != null) {
      // string() reads the whole body and closes it, so the body is read only once.
      String bodyString = body.string();
      WXAccessTokenBean tokenBean = null;
      try {
        // Any parse error becomes the generic failure message.
        tokenBean = JsonParser.parseObject(bodyString, WXAccessTokenBean.class);
      } catch (Exception e) {
        callback.onFailure("微信授权失败！");
        return;
      }
      // onSuccess fires before the user-info request starts, so listeners must not wait for the
      // profile at this point. WeChat's error answer (errcode, errmsg) has no token and fails here.
      if (tokenBean != null && tokenBean.getAccess_token() != null) {
        callback.onSuccess(tokenBean.getAccess_token(), tokenBean.getOpenid());
        // The profile request is sent with a new WxUserInfoCallback bound to the shared manager,
        // so its result goes to that manager's dialog callback.
        WxLoginManager.getInstance().getWXUserInfo(tokenBean.getAccess_token(),
                tokenBean.getOpenid(), new WxUserInfoCallback(WxLoginManager.getInstance()));
      } else {
        callback.onFailure("微信授权失败！");
      }
    } else {
      // With no body, the message carries the HTTP status code and reason.
      callback.onFailure("微信授权失败：" + response.code() + ";" + response.message());
    }
  }
}
