/*
 * Fetches walk_init data. It posts the token as a form body to the walk_init endpoint with the
 * common query appended. A reply with code 1 and data.list is unpacked into an InitResult holding
 * the user status, the others, timer and dialogs lists and the config, then passed to onResult.
 * All other outcomes go to onFail.
 */
package app.reward;

import com.alibaba.fastjson.JSON;
import com.cydario.BaseRequest;
import com.cydario.InitResponse;
import com.cydario.InitResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WalkInitTask implements Runnable {

    public final ApiClient api;
    public final InitListener listener;

    public WalkInitTask(ApiClient apiClient, InitListener listener) {
        this.api = apiClient;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaseRequest request = new BaseRequest();
        // Only the token is set, and toMultipartBody sends only the request's non-null fields.
        request.setToken(api.token);
        Request req = new Request.Builder()
                .url(new StringBuilder("https://api.alpha.example/common/walk_init.do?").append(api.commonQuery)
                        .toString())
                .post(api.toMultipartBody(request))
                .build();
        api.getClient().newCall(req).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                // 1001 marks a transport failure; 1000 below marks a body that fastjson could not
                // parse.
                listener.onFail(1001, e.getMessage());
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    String res = body.string();
                    InitResponse initResponse;
                    try {
                        initResponse = JSON.parseObject(res, InitResponse.class);
                    } catch (Exception e) {
                        listener.onFail(1000, "服务器数据错误");
                        return;
                    }
                    // Both data and data.list must be present; without them even code 1 ends in
                    // onFail with the server's code and message.
                    if (initResponse.code == 1 && initResponse.data != null
                            && initResponse.data.list != null) {
                        InitResult initResult = new InitResult();
                        initResult.code = initResponse.code;
                        initResult.message = initResponse.message;
                        initResult.setUserStatus(initResponse.user_status);
                        // The others, timer, dialogs and config fields may each be null, since
                        // only data.list itself is checked.
                        initResult.setCodeInfoList(initResponse.data.list.others);
                        initResult.setTimerInfoList(initResponse.data.list.timer);
                        initResult.setDialogInfoList(initResponse.data.list.dialogs);
                        initResult.setConfigInfo(initResponse.data.list.config);
                        listener.onResult(initResult);
                    } else {
                        listener.onFail(initResponse.code, initResponse.message);
                    }
                } else {
                    // No body: the HTTP status code and reason phrase are passed to onFail.
                    listener.onFail(response.code(), response.message());
                }
            }
        });
    }
}
