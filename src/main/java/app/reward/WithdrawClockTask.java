/*
 * Posts a cash-out request holding the token and an int type, built as form data from the
 * request's params map, and turns the reply into a WithdrawListener call. Only code 1 counts as
 * success. Other codes, transport errors, unparseable bodies and missing bodies all reach onFail.
 */
package app.reward;

import com.alibaba.fastjson.JSON;
import com.cydario.BaseResponse;
import com.cydario.WithdrawClockRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Requests a clock cash-out of the given type. Success carries no data, only the onWithdrawSuccess
 * call.
 */
public class WithdrawClockTask implements Runnable {

    public final ApiClient api;
    /**
     * Sent as given; this class does not check its range.
     */
    public final int type;
    public final WithdrawListener listener;

    public WithdrawClockTask(ApiClient api, int type, WithdrawListener listener) {
        this.api = api;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void run() {
        WithdrawClockRequest request = new WithdrawClockRequest();
        request.setToken(api.token);
        request.setType(type);
        // Unlike the tasks that use api.commonQuery, this URL carries no query string.
        Request req = new Request.Builder().url("https://uc.beta.example/clock/cash_out.do")
                                           .post(ApiClient.buildFormBody(api, request.params())).build();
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
                    BaseResponse baseResponse;
                    try {
                        baseResponse = JSON.parseObject(res, BaseResponse.class);
                    } catch (Exception e) {
                        listener.onFail(1000, "服务器数据错误");
                        return;
                    }
                    // Only the code is checked, because BaseResponse is the whole reply and there
                    // is no data to validate.
                    if (baseResponse.code == 1) {
                        listener.onWithdrawSuccess();
                    } else {
                        listener.onFail(baseResponse.code, baseResponse.message);
                    }
                } else {
                    // No body: the HTTP status code and reason phrase go to onFail.
                    listener.onFail(response.code(), response.message());
                }
            }
        });
    }
}
