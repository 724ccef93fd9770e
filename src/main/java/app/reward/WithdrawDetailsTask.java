/*
 * Requests the user's cash-out history and converts each server record into a result entry before
 * delivering it. Errors go directly to CashListCallback.onWithdrawFailed on the network thread:
 * 1001 for network errors, 1000 for unparseable bodies, the HTTP status when the body is missing
 * and the server code otherwise. A successful list is posted to the reward manager's main handler,
 * reached by casting the callback to CashWithdrawCallback, so that is the type callers must
 * supply.
 */
package app.reward;

import com.cydario.WithdrawDetailsRequest;
import com.cydario.WithdrawDetailsResponse;
import com.cydario.WithdrawDetailsResult;
import com.weldeza.androidcts.RewardManager;

import app.json.parser.JsonParser;
import app.lang.text.util.StringHelper;
import app.reward.ui.CashWithdrawCallback;
import app.reward.ui.WithdrawDetailsRunnable;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WithdrawDetailsTask implements Runnable {

    public final ApiClient api;
    public final CashListCallback callback;

    public WithdrawDetailsTask(ApiClient api, CashListCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void run() {
        WithdrawDetailsRequest request = new WithdrawDetailsRequest();
        request.setToken(api.token);

        Request req = new Request.Builder()
                .url(StringHelper.newBuilder("https://api.rewards.example/common/cash_list.do?").append(api.commonQuery).toString())
                .post(api.toMultipartBody(request)).build();
        api.getClient().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onWithdrawFailed(1001, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    String responseString = body.string();
                    WithdrawDetailsResponse getCashResponse;
                    try {
                        getCashResponse = JsonParser.parseObject(responseString, WithdrawDetailsResponse.class);
                    } catch (Exception e) {
                        callback.onWithdrawFailed(1000, "");
                        return;
                    }
                    // An empty list still counts as success and delivers an empty result; only the
                    // combination of code 1, data and list gets past this check.
                    if (getCashResponse.code == 1 && getCashResponse.data != null
                            && getCashResponse.data.list != null) {
                        WithdrawDetailsResult result = new WithdrawDetailsResult();
                        result.code = getCashResponse.code;
                        result.message = getCashResponse.message;
                        result.setUserStatus(getCashResponse.user_status);
                        ArrayList<WithdrawDetailsResult.Details> list = new ArrayList<>();
                        // Fields are copied one by one, with statusTxt, createtime and resonTxt
                        // mapped to the result's differently named fields.
                        for (WithdrawDetailsResponse.Data.Details d : getCashResponse.data.list) {
                            WithdrawDetailsResult.Details details = new WithdrawDetailsResult.Details();
                            details.id = d.id;
                            details.uid = d.uid;
                            details.type = d.type;
                            details.money = d.money;
                            details.statusText = d.statusTxt;
                            details.time = d.createtime;
                            details.reasonText = d.resonTxt;
                            // The status arrives as a string; "2" becomes 2, while null or
                            // non-numeric text leaves status unassigned and the entry is still
                            // added, so one bad record does not drop the list.
                            try {
                                details.status = Integer.parseInt(d.stat);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            list.add(details);
                        }
                        result.setDetailsList(list);

                        // The result is handed over on the manager's handler.
                        CashWithdrawCallback detailsCallback = (CashWithdrawCallback) callback;
                        RewardManager manager = detailsCallback.rewardManager;
                        WithdrawDetailsRunnable detailsRunnable = new WithdrawDetailsRunnable(detailsCallback, result);
                        // Delivery happens when the handler runs the runnable, not on the network
                        // thread.
                        manager.mainHandler.post(detailsRunnable);
                    } else {
                        callback.onWithdrawFailed(getCashResponse.code, getCashResponse.message);
                    }
                } else {
                    // A response without a body reports the HTTP status code and reason phrase.
                    callback.onWithdrawFailed(response.code(), response.message());
                }
            }
        });
    }
}
