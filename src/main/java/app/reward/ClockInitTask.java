/*
 * Requests the clock's initial state when run. It sends the current token as form data, then turns
 * the reply into a listener call. Success needs code 1 and a non-null data.list; the items and
 * clock_status are then copied into a ClockInitResult. Transport errors, unparseable or empty
 * bodies and other replies reach onFail with a code and message.
 */
package app.reward;

import com.alibaba.fastjson.JSON;
import com.cydario.BaseRequest;
import com.cydario.ClockInitResponse;
import com.cydario.ClockInitResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ClockInitTask implements Runnable {
    public final ApiClient api;
    public final ClockInitListener listener;

    public ClockInitTask(ApiClient api, ClockInitListener listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaseRequest request = new BaseRequest();
        // The token is read when the task runs, not when it is constructed.
        request.setToken(api.token);
        Request req = new Request.Builder().url("https://uc.beta.example/clock/init.do")
                                           .post(ApiClient.buildFormBody(api, request.params()))
                                           .build();
        api.getClient().newCall(req).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                // 1001 marks a transport failure, such as no connection or a timeout, and the
                // exception's message is passed on.
                listener.onFail(1001, e.getMessage());
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    // The body is read fully into a string and cannot be read a second time.
                    String res = body.string();
                    ClockInitResponse clockInitResponse;
                    try {
                        clockInitResponse = JSON.parseObject(res, ClockInitResponse.class);
                    } catch (Exception e) {
                        // 1000 marks a body that fastjson could not parse.
                        listener.onFail(1000, "服务器数据错误");
                        return;
                    }
                    // Code 1 alone is not success. A reply without data or data.list also goes to
                    // onFail with the server's code and message.
                    if (clockInitResponse.code == 1 && clockInitResponse.data != null
                            && clockInitResponse.data.list != null) {
                        ClockInitResult result = new ClockInitResult();
                        result.code = clockInitResponse.code;
                        result.message = clockInitResponse.message;
                        result.status = clockInitResponse.clock_status;
                        result.itemList = clockInitResponse.data.list;
                        listener.onResult(result);
                    } else {
                        listener.onFail(clockInitResponse.code, clockInitResponse.message);
                    }
                } else {
                    // Reached when there is no body; the HTTP status code and reason phrase are
                    // passed on.
                    listener.onFail(response.code(), response.message());
                }
            }
        });
    }
}
