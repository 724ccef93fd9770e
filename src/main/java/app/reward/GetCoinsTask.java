/*
 * Claims coins for a given code. It fills a request with the token, the code, and the optional
 * coins and doubles values from params, then sends those fields as the form body. Every param also
 * travels in the URL query. A reply with code 1 and data.list sends the awarded and total coins
 * plus user status to onResult; every other outcome goes to onFail.
 */
package app.reward;

import com.alibaba.fastjson.JSON;
import com.cydario.GetCoinsRequest;
import com.cydario.GetCoinsResponse;
import com.cydario.GetCoinsResult;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GetCoinsTask implements Runnable {

    public final ApiClient api;
    public final int code;
    /**
     * Keys must be Strings. A coins entry must hold an Integer and a doubles entry a Float,
     * because both are cast directly before any request is sent.
     */
    public final Map params;
    public final GetCoinsListener listener;

    public GetCoinsTask(ApiClient api, int code, Map params, GetCoinsListener listener) {
        this.api = api;
        this.code = code;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run() {
        GetCoinsRequest request = new GetCoinsRequest();
        request.setToken(api.token);
        request.setCode(code);
        if (params.containsKey("coins")) {
            request.setNumber((Integer) params.get("coins"));
        }
        if (params.containsKey("doubles")) {
            request.setDoubles((Float) params.get("doubles"));
        }
        // Every param is also repeated in the query string.
        StringBuilder builder = new StringBuilder();
        // Each pair gets a '&' prefix and goes after commonQuery, its value URL-encoded.
        // Example: {coins=10} appends "&coins=10".
        if (params != null && !params.isEmpty()) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                // Uri.encode percent-encodes the value, so "a b" becomes "a%20b"; keys are
                // appended as they are.
                builder.append("&").append(key).append("=").append(Uri.encode(String.valueOf(params.get(key))));
            }
        }
        // The URL is the endpoint, then api.commonQuery, then the extra pairs. With a commonQuery
        // of "v=2" and params {doubles=1.5}, it ends in "receive.do?v=2&doubles=1.5".
        Request req = new Request.Builder()
                .url(new StringBuilder("https://api.alpha.example/common/receive.do?").append(api.commonQuery)
                        .append(builder).toString())
                .post(api.toMultipartBody(request))
                .build();
        api.getClient().newCall(req).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                // 1001 is used for transport errors, and 1000 below for a body that cannot be
                // parsed.
                listener.onFail(1001, e.getMessage());
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    String res = body.string();
                    GetCoinsResponse getCoinsResponse;
                    try {
                        getCoinsResponse = JSON.parseObject(res, GetCoinsResponse.class);
                    } catch (Exception e) {
                        listener.onFail(1000, "服务器数据错误");
                        return;
                    }
                    if (getCoinsResponse.code == 1 && getCoinsResponse.data != null
                            && getCoinsResponse.data.list != null) {
                        GetCoinsResult result = new GetCoinsResult();
                        result.code = getCoinsResponse.code;
                        result.message = getCoinsResponse.message;
                        // data.list.money is copied to coins and allmoney to totalCoins.
                        result.coins = getCoinsResponse.data.list.money;
                        result.totalCoins = getCoinsResponse.data.list.allmoney;
                        result.setUserStatus(getCoinsResponse.user_status);
                        listener.onResult(result);
                    } else {
                        listener.onFail(getCoinsResponse.code, getCoinsResponse.message);
                    }
                } else {
                    // No body: the HTTP status code and reason phrase go to onFail.
                    listener.onFail(response.code(), response.message());
                }
            }
        });
    }
}
