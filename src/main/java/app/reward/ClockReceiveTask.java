/*
 * Reports a clock claim for a placement. It reads reqId, placementId and two ecpm values from the
 * params map, posts them with the token and reports the reply to a RewardListener. A reply with
 * code 1 and a clock_status yields onReportSuccess. Transport, parse and server failures all go to
 * onResult with a code and message.
 */
package app.reward;

import com.alibaba.fastjson.JSON;
import com.cydario.ClockReceiveRequest;
import com.cydario.ClockReceiverResponse;
import com.cydario.ClockReceiverResult;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ClockReceiveTask implements Runnable {

    public final ApiClient api;
    /**
     * reqId and placementId are cast directly, so they must be Strings or absent. The two ecpm
     * entries are expected as numeric text.
     */
    public final Map params;
    public final RewardListener listener;

    public ClockReceiveTask(ApiClient api, Map params, RewardListener listener) {
        this.api = api;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run() {
        ClockReceiveRequest request = new ClockReceiveRequest();
        request.setToken(api.token);
        request.setReqId((String) params.get("reqId"));
        request.setPlacementId((String) params.get("placementId"));
        try {
            // A missing or non-numeric value throws inside the try, so the setter is skipped and
            // the request keeps what it held. For example, "1.5" sets 1.5, while "abc" sets
            // nothing.
            request.setEcpm(Float.parseFloat((String) params.get("ecpm")));
        } catch (Exception ignore) {
        }
        try {
            request.setDefaultEcpm(Float.parseFloat((String) params.get("defaultEcpm")));
        } catch (Exception ignore) {
        }
        Request req = new Request.Builder().url("https://uc.beta.example/clock/receive.do")
                                           .post(ApiClient.buildFormBody(api, request.params())).build();
        api.getClient().newCall(req).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                // Failures come through onResult: 1001 for transport errors and 1000 for bodies
                // that cannot be parsed.
                listener.onResult(1001, e.getMessage());
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    String res = body.string();
                    ClockReceiverResponse receiverResultResponse;
                    try {
                        receiverResultResponse = JSON.parseObject(res, ClockReceiverResponse.class);
                    } catch (Exception e) {
                        listener.onResult(1000, "服务器数据错误");
                        return;
                    }
                    // Success needs code 1 and a non-null clock_status; unlike the init tasks, no
                    // data field is checked.
                    if (receiverResultResponse.code == 1
                            && receiverResultResponse.clock_status != null) {
                        ClockReceiverResult result = new ClockReceiverResult();
                        result.code = receiverResultResponse.code;
                        result.message = receiverResultResponse.message;
                        result.status = receiverResultResponse.clock_status;
                        listener.onReportSuccess(result);
                    } else {
                        // The server's own code and message are passed on, so a code of 1 can
                        // still arrive here when clock_status is missing.
                        listener.onResult(receiverResultResponse.code,
                                receiverResultResponse.message);
                    }
                } else {
                    // No body: the HTTP status code and reason phrase are passed on.
                    listener.onResult(response.code(), response.message());
                }
            }
        });
    }
}
