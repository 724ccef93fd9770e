/*
 * Posts a cash-out request with the client's token, type, number, amount and task id, then reports
 * the outcome asynchronously. Network failures report code 1001, and unparseable bodies report
 * 1000 with an empty message. A missing body reports the HTTP status, and server codes other than
 * 1 report the server's code and message. On success the coin figures are copied into a result
 * that is posted to the reward manager's main handler, reached by casting the callback to
 * CashOutFailListener, so callers must pass that type.
 */
package app.reward;

import com.cydario.GetCoinsResponse;
import com.cydario.WithdrawRequest;
import com.cydario.WithdrawResponse;
import com.cydario.WithdrawResult;
import com.weldeza.androidcts.CashOutFailListener;
import com.weldeza.androidcts.RewardManager;

import app.json.parser.JsonParser;
import app.lang.text.util.StringHelper;
import app.reward.ui.WithdrawSuccessTask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WithdrawCashTask implements Runnable {

    public final ApiClient api;
    public final int type;
    public final int number;
    public final int money;
    public final int taskId;
    public final WithdrawCallback callback;

    public WithdrawCashTask(ApiClient api, int type, int number, int money, int taskId, WithdrawCallback callback) {
        this.api = api;
        this.type = type;
        this.number = number;
        this.money = money;
        this.taskId = taskId;
        this.callback = callback;
    }

    @Override
    public void run() {
        WithdrawRequest request = new WithdrawRequest();
        request.setToken(api.token);
        request.setType(type);
        request.setNumber(number);
        request.setMoney(money);
        request.setTask_id(taskId);

        // The client's common query string is appended after the fixed endpoint, and the request
        // object is sent as a multipart body.
        Request req = new Request.Builder().url(StringHelper.newBuilder("https://api.rewards.example/common/cash_out.do?").append(api.commonQuery).toString())
                .post(api.toMultipartBody(request)).build();
        // enqueue runs the call on OkHttp's dispatcher, so both callbacks below run off the
        // calling thread, and failures reach the callback there without a thread switch.
        api.getClient().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(1001, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    // string() reads the whole body and can be called only once per response.
                    String responseString = body.string();
                    WithdrawResponse getCashResponse;
                    try {
                        getCashResponse = JsonParser.parseObject(responseString, WithdrawResponse.class);
                    } catch (Exception e) {
                        callback.onFail(1000, "");
                        return;
                    }
                    // Success needs code 1 and both data and its list present; otherwise the else
                    // branch reports the server code, which is still 1 when only data or list is
                    // missing.
                    if (getCashResponse.code == 1 && getCashResponse.data != null
                            && getCashResponse.data.list != null) {
                        WithdrawResult result = new WithdrawResult();
                        result.code = getCashResponse.code;
                        result.message = getCashResponse.message;
                        GetCoinsResponse.Data.List dataList = getCashResponse.data.list;
                        result.coins = dataList.money;
                        result.totalCoins = dataList.allmoney;
                        result.rewardCoins = dataList.baseReward;
                        result.setUserStatus(getCashResponse.user_status);
                        // The result is handed over on the manager's handler.
                        CashOutFailListener listener = (CashOutFailListener) callback;
                        RewardManager manager = listener.cashOutCallback.manager;
                        WithdrawSuccessTask successTask = new WithdrawSuccessTask(listener, result);
                        manager.mainHandler.post(successTask);
                    } else {
                        callback.onFail(getCashResponse.code, getCashResponse.message);
                    }
                } else {
                    callback.onFail(response.code(), response.message());
                }
            }
        });
    }
}
