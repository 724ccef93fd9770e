/*
 * Runs the WeChat login requests through one shared instance. getAccessToken sends the auth code
 * for a token, and WxAccessTokenCallback then calls getWXUserInfo. The profile from that call, or
 * null on failure, goes to the dialog callback set in callback. Both paths clear that callback
 * after using it, so each one set gets at most one answer. The HTTP client is created on first use
 * and shared by both requests.
 */
package app.wechat.net;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.wx.login.UserResponse;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class WxLoginManager {

  public static WxLoginManager INSTANCE = new WxLoginManager();

  public String appId = "";

  public String appSecret = "";

  public OkHttpClient httpClient;

  /**
   * Set this before a login starts. A null passed to onResponse means the login failed.
   */
  public LoginDialogCallback callback = null;

  public IWXAPI api;

  public void notifyLoginFailed() {
    if (callback != null) {
      // null tells the dialog the login failed. The callback is then cleared so it is not called
      // again.
      callback.onResponse(null);
      callback = null;
    }
  }

  public static WxLoginManager getInstance() {
    if (INSTANCE == null) {
      // INSTANCE is public and not final, so this rebuilds it if it was set to null.
      INSTANCE = new WxLoginManager();
    }
    return INSTANCE;
  }

  public void getWXUserInfo(String accessToken, String openid, Callback responseCallback) {
    String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openid;
    Request request = new Request.Builder().url(url).get().build();
    if (httpClient == null) {
      httpClient = new OkHttpClient();
    }
    // The reply arrives on OkHttp's callback thread, not the main thread.
    httpClient.newCall(request).enqueue(responseCallback);
  }

  /**
   * Exchanges the auth code WeChat handed back for an access token; the reply goes to
   * WxAccessTokenCallback, which then asks for the user info.
   */
  public void getAccessToken(String code, LoginListener listener) {
    String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + appId + "&secret=" + appSecret
            + "&code=" + code + "&grant_type=authorization_code";
    Request request = new Request.Builder().url(url).get().build();
    if (httpClient == null) {
      httpClient = new OkHttpClient();
    }
    httpClient.newCall(request).enqueue(new WxAccessTokenCallback(this, listener));
  }

  public static abstract class LoginDialogCallback {
    public abstract void onResponse(UserResponse result);
  }

  /**
   * The methods are empty defaults, so subclasses override only what they need.
   */
  public static class LoginListener {
    public void onSuccess(String wxAccessToken, String openid) {

    }

    public void onFailure(String msg) {

    }
  }
}
