/*
 * Networking helpers for the withdraw dialog: a lazily created OkHttpClient and a multipart form
 * builder. The three empty nested classes are the owner types that the callbacks receive and cast
 * to concrete handlers.
 */
package withdraw.ui;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class NetworkHelper {

    public static OkHttpClient client;

    public static class ReportQuestion {
    }

    public static class WithdrawQuery {
    }

    public static class EarnModeQuery {
    }

    public final OkHttpClient getClient() {
        // The client is created on first use and kept in a static field, so all NetworkHelper
        // instances share one client.
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public final RequestBody buildFormBody(Map<String, Object> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (String key : params.keySet()) {
            // Each value is sent as its string form, so a null value becomes the text "null".
            builder.addFormDataPart(key, params.get(key) + "");
        }
        return builder.build();
    }
}
