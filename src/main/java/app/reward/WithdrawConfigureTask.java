/*
 * Fetches the cash-out options for the client's token and delivers them asynchronously. Every
 * outcome goes through MainThreadRewardCallback, so the callback passed in must be of that type or
 * a ClassCastException is thrown on OkHttp's thread. Network errors report 1001, and a body that
 * will not parse reports 1000. A missing body reports the HTTP status, and any other failure
 * reports the server's code. A success sorts the options and posts them to the reward manager's
 * main handler.
 */
package app.reward;

import com.cydario.WithdrawConfigureRequest;
import com.cydario.WithdrawConfigureResponse;
import com.cydario.WithdrawConfigureResult;
import com.weldeza.androidcts.RewardManager;

import app.json.parser.JsonParser;
import app.lang.text.util.StringHelper;
import app.reward.ui.MainThreadRewardCallback;
import app.reward.ui.WithdrawInfoUpdater;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WithdrawConfigureTask implements Runnable {

    public final ApiClient api;
    public final WithdrawConfigureCallback callback;

    public WithdrawConfigureTask(ApiClient api, WithdrawConfigureCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void run() {
        WithdrawConfigureRequest request = new WithdrawConfigureRequest();
        request.setToken(api.token);
        Request req = new Request.Builder().url(StringHelper.newBuilder("https://api.rewards.example/common/cashConf.do?").append(api.commonQuery).toString())
                .post(api.toMultipartBody(request)).build();
        api.getClient().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((MainThreadRewardCallback) callback).deliverResult(1001, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    String responseString = body.string();
                    WithdrawConfigureResponse getCashResponse;
                    try {
                        getCashResponse = JsonParser.parseObject(responseString, WithdrawConfigureResponse.class);
                    } catch (Exception e) {
                        ((MainThreadRewardCallback) callback).deliverResult(1000, "");
                        return;
                    }
                    // Unlike the other withdraw calls this one also rejects an empty list, so code
                    // 1 with no options takes the failure path and reports code 1.
                    if (getCashResponse.code == 1 && getCashResponse.data != null
                            && getCashResponse.data.list != null && !getCashResponse.data.list.isEmpty()) {
                        WithdrawConfigureResult result = new WithdrawConfigureResult();
                        result.code = getCashResponse.code;
                        result.message = getCashResponse.message;
                        result.setUserStatus(getCashResponse.user_status);
                        // Sorts in place by number, ascending, with explicit comparisons instead
                        // of subtraction so large values cannot overflow; numbers 50, 10 and 30
                        // end up as 10, 30, 50, and equal numbers keep their order because
                        // Collections.sort is stable.
                        Collections.sort(getCashResponse.data.list, new Comparator() {
                            public int compare(Object o1, Object o2) {
                                WithdrawConfigureResponse.Data.Info d1 = (WithdrawConfigureResponse.Data.Info) o1;
                                WithdrawConfigureResponse.Data.Info d2 = (WithdrawConfigureResponse.Data.Info) o2;
                                return d1.number > d2.number ? 1 : (d1.number < d2.number ? -1 : 0);
                            }
                        });
                        result.setInfoList(getCashResponse.data.list);
                        // The result is handed over on the manager's handler.
                        MainThreadRewardCallback mainCallback = (MainThreadRewardCallback) callback;
                        RewardManager manager = mainCallback.rewardManager;
                        WithdrawInfoUpdater updater = new WithdrawInfoUpdater(mainCallback, result);
                        // Delivery happens when the handler runs the updater, not on the network
                        // thread.
                        manager.mainHandler.post(updater);
                    } else {
                        ((MainThreadRewardCallback) callback).deliverResult(getCashResponse.code, getCashResponse.message);
                    }
                } else {
                    ((MainThreadRewardCallback) callback).deliverResult(response.code(), response.message());
                }
            }
        });
    }
}
