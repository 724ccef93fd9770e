/*
 * Receives the reply to an OkHttp call, parses its body as an ActiveIndexResponse with fastjson
 * and hands the result to the listener. Nothing is reported on transport failure, on an empty body
 * or on a parse error, so the listener hears only about replies that parsed.
 */
package app.reward;

import com.alibaba.fastjson.JSON;
import com.cydario.ActiveIndexResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ActiveIndexCallback implements okhttp3.Callback {
    public final ActiveListener listener;

    public ActiveIndexCallback(ApiClient api, ActiveListener listener) {
        this.listener = listener;
    }

    @Override public void onFailure(Call call, IOException e) {
    }

    @Override public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null) {
            // string() reads the whole body once, on OkHttp's callback thread, and the body cannot
            // be read again.
            String res = body.string();
            ActiveIndexResponse activeIndexResponse;
            try {
                activeIndexResponse = JSON.parseObject(res, ActiveIndexResponse.class);
                if (listener != null) {
                    listener.onResult(activeIndexResponse);
                }
            } catch (Exception e) {
            }
        }
    }
}
