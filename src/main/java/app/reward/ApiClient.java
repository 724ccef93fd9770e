/*
 * Shared HTTP plumbing for the reward tasks. One process-wide instance owns a lazily built
 * OkHttpClient, the token and common query string that the tasks read, and a background Handler.
 * Tasks build form bodies either from a params Map with buildFormBody or by flattening a request
 * object's JSON with toMultipartBody. reportActive gathers device and app identifiers into one
 * report, posts it and passes a parsed reply to its listener.
 */
package app.reward;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.fastjson.JSON;
import com.platform.library.utils.CommonDeviceUtil;
import com.cydario.ActiveReportRequest;
import com.cydario.ActiveReportResponse;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.ui.AccountStore;
import app.device.info.ids.DeviceIds;

public class ApiClient {

    /**
     * Stays null until the first getClient call, so read it through getClient.
     */
    public OkHttpClient client;

    /**
     * Each task copies this into its request when it runs, so a change affects only tasks run
     * afterwards.
     */
    public String token;

    /**
     * Appended right after the '?' of the log, login, walk-init and coin URLs; any extra pairs
     * follow it joined with '&'.
     */
    public String commonQuery;

    public Handler handler;

    /**
     * Created when the class loads, which also starts the handler thread at that point.
     */
    public static final ApiClient instance = new ApiClient();

    /**
     * Creates one client on first use and returns it on every later call, so all tasks share its
     * connection pool.
     */
    public final OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * Each map entry becomes one text part. Keys must be Strings, and a value is turned to text by
     * string concatenation, so 5 becomes "5" and null becomes "null".
     */
    public static RequestBody buildFormBody(ApiClient api, Map params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            builder.addFormDataPart(key, params.get(key) + "");
        }
        return builder.build();
    }

    // Serializes the object to JSON and sends each top-level field as a form part.
    public final RequestBody toMultipartBody(Object obj) {
        // fastjson serializes through the object's getters and by default leaves out null fields,
        // so request fields that were never set send no part.
        String json = JSON.toJSONString(obj);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // If the JSON could not be read as an object, the body is built with no parts.
        if (jsonObject != null) {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    // A number is sent in its plain form, so a code of 3 gives the part code=3. A
                    // nested object or array is sent as its JSON text.
                    builder.addFormDataPart(key, jsonObject.get(key) + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.build();
    }

    /**
     * The looper of thread "r_s" runs off the main thread, so Runnables posted to handler run
     * there one at a time, in the order they were posted.
     */
    public ApiClient() {
        HandlerThread thread = new HandlerThread("r_s");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Builds the report from device identifiers, build info and the given channel string, posts it
     * as form parts and calls back only when the reply parses.
     */
    public void reportActive(Context context, String qudao, ActiveReportListener callback) {
        ActiveReportRequest request = new ActiveReportRequest();
        String oaid = DeviceIds.oaid;
        String imei = DeviceIds.getImei(context);
        request.setAndroidid(CommonDeviceUtil.getAndroidId(context));
        request.setApp_version(CommonDeviceUtil.getAppVersion(context));
        request.setBranch(Build.BRAND);
        request.setPackageName(context.getPackageName());
        // Geo is sent as an empty string rather than left out.
        request.setGeo("");
        request.setImei(imei);
        request.setMac(DeviceIds.mac);
        request.setModel(Build.MODEL);
        request.setOaid(oaid);
        // This report takes its token from AccountStore, not from api.token.
        request.setToken(AccountStore.getToken());
        // The SDK level is sent as text, so API 30 is sent as "30".
        request.setOs_version(Build.VERSION.SDK_INT + "");
        request.setQudao(qudao);
        // A null http.agent property leaves this field out of the body.
        request.setUa(System.getProperty("http.agent"));
        Request req = new Request.Builder()
                .url("https://api.alpha.example/active/activeReport.do")
                .post(toMultipartBody(request))
                .build();
        // Transport failures, empty bodies and parse errors are dropped silently. The callback
        // runs on an OkHttp worker thread, not the main thread.
        getClient().newCall(req).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    String res = body.string();
                    ActiveReportResponse reportResponse;
                    try {
                        reportResponse = JSON.parseObject(res, ActiveReportResponse.class);
                        if (callback != null) {
                            callback.onResult(reportResponse);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }
}
