/*
 * Fetches the gold_predict value for two ecpm strings. The token and both values are posted as
 * form data built from the request's params map. A reply with code 1 and data.list calls
 * onReportSuccess with gold_predict as maxCoins. Transport errors, parse errors, missing data and
 * codes other than 1 call onFail.
 */
package app.reward;

import com.alibaba.fastjson.JSON;
import com.cydario.GetConfigureRequest;
import com.cydario.GetConfigureResponse;
import com.cydario.GetConfigureResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GetConfigureTask implements Runnable {
    public final ApiClient api;
    /**
     * Both ecpm values stay strings and go to the request unparsed, unlike ClockReceiveTask, which
     * parses them to floats.
     */
    public final String ecpm;
    public final String defaultEcpm;
    public final ConfigureListener listener;

    public GetConfigureTask(ApiClient api, String ecpm, String defaultEcpm, ConfigureListener listener) {
        this.api = api;
        this.ecpm = ecpm;
        this.defaultEcpm = defaultEcpm;
        this.listener = listener;
    }

    @Override
    public void run() {
        GetConfigureRequest request = new GetConfigureRequest();
        request.setToken(api.token);
        request.setEcpm(ecpm);
        request.setDefaultEcpm(defaultEcpm);
        // buildFormBody sends whatever request.params() returns, so those entries decide the form
        // parts.
        Request req = new Request.Builder()
                .url("https://api.alpha.example/common/gold_predict.do")
                .post(ApiClient.buildFormBody(api, request.params()))
                .build();
        api.getClient().newCall(req).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                // 1001 marks a transport failure; 1000 below marks a body that fastjson cannot
                // parse.
                listener.onFail(1001, e.getMessage());
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    String res = body.string();
                    GetConfigureResponse configureResponse;
                    try {
                        configureResponse = JSON.parseObject(res, GetConfigureResponse.class);
                    } catch (Exception e) {
                        listener.onFail(1000, "服务器数据错误");
                        return;
                    }
                    // Success needs code 1 plus non-null data and data.list; any other reply
                    // passes the server's code and message to onFail.
                    if (configureResponse.code == 1 && configureResponse.data != null
                            && configureResponse.data.list != null) {
                        GetConfigureResult result = new GetConfigureResult();
                        result.code = configureResponse.code;
                        result.message = configureResponse.message;
                        // gold_predict is the only data copied; the result otherwise holds just
                        // the code and message.
                        result.maxCoins = configureResponse.data.list.gold_predict;
                        listener.onReportSuccess(result);
                    } else {
                        listener.onFail(configureResponse.code, configureResponse.message);
                    }
                } else {
                    // No body: the HTTP status code and reason phrase are passed on.
                    listener.onFail(response.code(), response.message());
                }
            }
        });
    }
}
