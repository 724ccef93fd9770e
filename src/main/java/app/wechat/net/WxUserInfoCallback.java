/*
 * Handles the OkHttp reply to the user-info request and passes the parsed profile to the manager's
 * dialog callback.
 */
package app.wechat.net;

import app.json.parser.JsonParser;
import com.wx.login.UserResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WxUserInfoCallback implements Callback {

  public final WxLoginManager manager;

  public WxUserInfoCallback(WxLoginManager manager) {
    this.manager = manager;
  }

  /**
   * A network failure reaches the dialog callback as a failed login.
   */
  @Override
  public void onFailure(Call call, IOException e) {
    // The dialog callback gets null and is cleared.
    manager.notifyLoginFailed();
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {

    ResponseBody body = response.body();
    if (body != null) {
      String bodyString = body.string();
      try {
        // The body is parsed whatever the HTTP status is.
        UserResponse user = JsonParser.parseObject(bodyString, UserResponse.class);
        WxLoginManager.LoginDialogCallback callback = manager.callback;
        if (callback != null) {
          callback.onResponse(user);
          // Clearing after the call keeps a later reply from reaching the same dialog.
          manager.callback = null;
        }
      } catch (Exception ignored) {
      }
    }
  }

}
