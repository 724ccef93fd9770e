/*
 * Sends one log entry, made of a code and optional text, with the current token, and puts the
 * common query in the URL. No listener exists, so nothing about the send or its reply reaches the
 * caller.
 */
package app.reward;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.cydario.BaseResponse;
import com.cydario.LogRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogTask implements Runnable {

    public final ApiClient api;
    public final String code;
    public final String text;

    public LogTask(ApiClient api, String code, String text) {
        this.api = api;
        this.code = code;
        this.text = text;
    }

    @Override
    public void run() {
        LogRequest request = new LogRequest();
        request.setCode(code);
        // Null text leaves txt unset, so toMultipartBody sends no part for it.
        if (text != null) {
            request.setTxt(text);
        }
        request.setToken(api.token);
        // The URL is the endpoint followed by api.commonQuery as read when the task runs.
        Request req = new Request.Builder()
                .url(new StringBuilder("https://api.alpha.example/common/log.do?")
                        .append(api.commonQuery).toString())
                .post(api.toMultipartBody(request))
                .build();
        api.getClient().newCall(req).enqueue(new Callback() {
            @Override public void onFailure(@NonNull Call call, @NonNull IOException e) {}

            @Override public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    String resBody = body.string();
                    try {
                        BaseResponse baseResponse = JSON.parseObject(resBody, BaseResponse.class);
                    } catch (Exception ignore) {
                    }
                }
            }
        });
    }
}
