/*
 * Logs a user in with an external profile. openid, unionid, nickname, headimgurl, province, city
 * and country are posted with the current token, and api.commonQuery is appended to the URL. A
 * reply with code 1 and data.list sends the returned token and user status to onLoginSuccess.
 * Every other outcome reaches onLoginFail with a code and message.
 */
package app.reward;

import com.alibaba.fastjson.JSON;
import com.cydario.LoginRequest;
import com.cydario.LoginResponse;
import com.cydario.LoginResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoginTask implements Runnable {

    public final ApiClient api;
    /**
     * Profile fields are sent as given; any that are null are left out of the form body.
     */
    public final String openid;
    public final String unionid;
    public final String nickname;
    public final String headimgurl;
    public final String province;
    public final String city;
    public final String country;
    public final LoginCallback listener;

    public LoginTask(ApiClient api,
                     String openid,
                     String unionid,
                     String nickname,
                     String headimgurl,
                     String province,
                     String city,
                     String country,
                     LoginCallback listener) {
        this.api = api;
        this.openid = openid;
        this.unionid = unionid;
        this.nickname = nickname;
        this.headimgurl = headimgurl;
        this.province = province;
        this.city = city;
        this.country = country;
        this.listener = listener;
    }

    @Override
    public void run() {
        LoginRequest request = new LoginRequest();
        // The current token is sent even when logging in, and it is read from api when the task
        // runs.
        request.setToken(api.token);
        request.setOpenid(openid);
        request.setUnionid(unionid);
        request.setNickname(nickname);
        request.setHeadimgurl(headimgurl);
        request.setProvince(province);
        request.setCity(city);
        request.setCountry(country);
        Request req = new Request.Builder()
                .url(new StringBuilder("https://api.alpha.example/common/login_wxapp.do?")
                        .append(api.commonQuery).toString())
                .post(api.toMultipartBody(request))
                .build();
        api.getClient().newCall(req).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                // 1001 marks a transport failure, and the exception's message is passed on.
                listener.onLoginFail(1001, e.getMessage());
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    String res = body.string();
                    LoginResponse loginResponse;
                    try {
                        loginResponse = JSON.parseObject(res, LoginResponse.class);
                    } catch (Exception e) {
                        // 1000 marks a body that fastjson could not parse.
                        listener.onLoginFail(1000, "服务器数据错误");
                        return;
                    }
                    // Code 1 without data or data.list is treated as a failure and passed on with
                    // the server's code and message.
                    if (loginResponse.code == 1 && loginResponse.data != null
                            && loginResponse.data.list != null) {
                        LoginResult result = new LoginResult();
                        result.code = loginResponse.code;
                        result.message = loginResponse.message;
                        // The new token is only handed to the listener; this task does not write
                        // it to api.token.
                        result.token = loginResponse.data.list.token;
                        result.setUserStatus(loginResponse.user_status);
                        // onLoginSuccess runs on an OkHttp worker thread, not the main thread.
                        listener.onLoginSuccess(result);
                    } else {
                        listener.onLoginFail(loginResponse.code, loginResponse.message);
                    }
                } else {
                    // No body: the HTTP status code and reason phrase go to onLoginFail.
                    listener.onLoginFail(response.code(), response.message());
                }
            }
        });
    }
}
