/*
 * Keeps a JSON config in an MMKV store and refreshes it over HTTP when the saved copy is older
 * than ten minutes. load opens the store once, parses the saved "data" text into config and calls
 * fetchRemote if the saved "time" is stale. The OkHttp callback replaces config under the instance
 * lock and persists it through saveConfig on the main thread. Any outcome without fresh data is
 * reported to Statistics and queues another fetchRemote via RetryBackoff, a DelayedTask and a
 * RefreshConfigTask. The getters read config under the same lock and return the default on any
 * miss.
 */
package app.config;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.stats.Statistics;

public class ConfigCache {

    /**
     * Single shared cache; the retry tasks and saveConfig are always handed this object back.
     */
    public static final ConfigCache instance = new ConfigCache();

    public boolean initialized = false;

    public MMKV storage;
    public JSONObject config;
    public OkHttpClient httpClient;

    public RetryBackoff retryBackoff;

    public void load() {
        if (initialized) {
            return;
        }
        // Set before any work, so a repeated call returns at once even if the first call failed
        // partway.
        initialized = true;
        storage = MMKV.mmkvWithID("configure");
        JSONObject existing = null;
        String json = storage.getString("data", null);
        // A missing, empty or unparsable saved text leaves config null, so every getter returns
        // its default until a fetch succeeds.
        if (!TextUtils.isEmpty(json)) {
            try {
                existing = new JSONObject(json);
            } catch (JSONException ignore) {
            }
        }
        config = existing;

        // With no saved time the stored 0 makes age the whole clock value, so the first start
        // always fetches; a copy saved 9 minutes ago gives 540000 ms, under 600000, and skips it.
        long age = System.currentTimeMillis() - storage.getLong("time", 0L);
        if (age > 10L * 60 * 1000) {
            fetchRemote();
        }
    }

    /**
     * Only string values parse: "5" gives 5, while a JSON number 5 fails the String cast and "abc"
     * fails parsing, both giving defVal.
     */
    public synchronized int getInt(String key, int defVal) {
        int ret = defVal;
        if (config != null && config.has(key)) {
            try {
                Object value = config.get(key);
                if (value != null) {
                    ret = Integer.parseInt((String) value);
                }
            } catch (Exception ignore) {
            }
        }
        return ret;
    }

    public synchronized long getLong(String key, long defVal) {
        long ret = defVal;
        if (config != null && config.has(key)) {
            try {
                Object value = config.get(key);
                if (value != null) {
                    ret = Long.parseLong((String) value);
                }
            } catch (Exception ignore) {
            }
        }
        return ret;
    }

    /**
     * A value that is empty or not a string returns defVal.
     */
    public synchronized String getString(String key, String defVal) {
        String ret = defVal;
        if (config != null && config.has(key)) {
            try {
                Object value = config.get(key);
                if (!TextUtils.isEmpty((String) value)) {
                    ret = (String) value;
                }
            } catch (Exception ignore) {
            }
        }
        return ret;
    }

    public final void fetchRemote() {
        final Request request = new Request.Builder().url("https://config.example/cloud/confWalk.do?packageName=com.weldeza.androidcts.abcde&ver=19")
                .get().build();
        // The client is created on first use and reused for every later fetch and retry.
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network error goes the way of an answer without a body: reported, then retried.
                try {
                    // OkHttp's builder needs a non-null message, so a null exception message
                    // becomes the text "null"; the reported code is 0.
                    onResponse(call, new Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1)
                            .code(0).message(String.valueOf(e.getMessage())).build());
                } catch (IOException ignore) {
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response res) throws IOException {
                // applied is set only when fresh data was applied. Any other outcome schedules a
                // retry.
                boolean applied = false;
                // Reported unchanged when the body is not a JSON object carrying an int "code".
                int code = 908;
                String msg = null;
                ResponseBody body = res.body();
                if (body != null) {
                    String json = body.string();
                    try {
                        JSONObject j = new JSONObject(json);
                        code = j.getInt("code");
                        msg = j.getString("msg");
                        if (code == 1) {
                            // data is read as text first to test for emptiness, and that same text
                            // is what gets persisted.
                            String data = j.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                applied = true;
                                synchronized (ConfigCache.this) {
                                    config = j.getJSONObject("data");
                                }
                                saveConfig(ConfigCache.this, data);
                            } else {
                                msg = msg + "_no-data";
                            }
                        }
                    } catch (Exception e) {
                        // If parsing failed before msg was read, the reported text begins with
                        // "null_".
                        msg = msg + "_" + e.getMessage();
                    }
                } else {
                    code = res.code();
                    msg = res.message();
                }
                // Every answer is reported, successful ones included.
                Statistics.track("co_re", code, msg);
                if (!applied) {
                    if (retryBackoff == null) {
                        retryBackoff = new RetryBackoff();
                    }
                    RetryBackoff backoff = retryBackoff;
                    RefreshConfigTask task = new RefreshConfigTask(ConfigCache.this);
                    // Only one retry waits at a time; a failure while one is pending adds no retry
                    // and does not advance attempt.
                    if (backoff.pending == null) {
                        backoff.pending = task;
                        // table delays first, then one more minute per further attempt
                        long delay;
                        // Attempts 0 to 4 wait 3, 10, 15, 20 and 40 seconds; attempt 5 waits 300 s
                        // and attempt 6 waits 360 s.
                        if (backoff.attempt < backoff.delaysSeconds.length) {
                            delay = backoff.delaysSeconds[backoff.attempt];
                        } else {
                            delay = backoff.attempt * 60L;
                        }
                        delay *= 1000L;
                        ++backoff.attempt;
                        backoff.handler.postDelayed(new DelayedTask(backoff, task), delay);
                    }
                }
            }
        });
    }

    // storage writes are done on the main thread
    public static void saveConfig(ConfigCache cache, String data) {
        // Off the main thread the same call is reposted via SaveConfigTask, which then takes this
        // branch; apply persists asynchronously.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            SharedPreferences.Editor editor = cache.storage.edit();
            editor.putString("data", data);
            editor.putLong("time", System.currentTimeMillis());
            editor.apply();
        } else {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new SaveConfigTask(cache, data));
        }
    }

    /**
     * Retry state shared by all failed fetches; its main-looper handler makes each retried
     * fetchRemote start on the main thread.
     */
    public static class RetryBackoff {

        public final int[] delaysSeconds = new int[]{3, 10, 15, 20, 40};

        public int attempt;

        public final Handler handler;
        /**
         * Non-null while a retry is waiting.
         */
        public Runnable pending;

        RetryBackoff() {
            handler = new Handler(Looper.getMainLooper());
        }
    }
}
