/*
 * Asks the server to retry one cash-out record by id and reports only success or an error message.
 * The callback is typed as RewardMarker, but every path casts it to CashObserver and calls its
 * cashCallback directly on OkHttp's callback thread, with no handler post. Unlike the other
 * withdraw tasks, this one passes on no numeric codes: network errors give the exception message,
 * unparseable bodies an empty message, and a missing body the HTTP reason phrase.
 */
package app.reward;

import com.cydario.BaseResponse;
import com.cydario.WithdrawRetryRequest;

import app.json.parser.JsonParser;
import app.lang.text.util.StringHelper;
import app.reward.ui.CashObserver;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WithdrawRetryTask implements Runnable {

    public final ApiClient api;
    public final RewardMarker callback;
    public final int id;

    public WithdrawRetryTask(ApiClient api, int id, RewardMarker callback) {
        this.api = api;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        WithdrawRetryRequest request = new WithdrawRetryRequest();
        request.setToken(api.token);
        // The id selects which record the server should retry.
        request.setId(id);

        Request req = new Request.Builder()
                .url(StringHelper.newBuilder("https://api.rewards.example/common/cash_out_try.do?").append(api.commonQuery).toString())
                .post(api.toMultipartBody(request)).build();
        api.getClient().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((CashObserver) callback).cashCallback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    String responseString = body.string();
                    BaseResponse getCashResponse;
                    try {
                        getCashResponse = JsonParser.parseObject(responseString, BaseResponse.class);
                    } catch (Exception e) {
                        ((CashObserver) callback).cashCallback.onError("");
                        return;
                    }
                    // Only code 1 counts as success; any other code forwards just the server's
                    // message.
                    if (getCashResponse.code == 1) {
                        ((CashObserver) callback).cashCallback.onSuccess();
                    } else {
                        ((CashObserver) callback).cashCallback.onError(getCashResponse.message);
                    }
                } else {
                    ((CashObserver) callback).cashCallback.onError(response.message());
                }
            }
        });
    }
}
