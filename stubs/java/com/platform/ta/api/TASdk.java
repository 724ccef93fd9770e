// Stand-in for the TA ad SDK's entry point: init always succeeds, answering on the main thread.
package com.platform.ta.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TASdk {

    public interface InitCallback {
        void onInit(String appId);

        void onFail(int code, String msg);
    }

    public static void init(Context context, final SdKConfig config, final InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onInit(config != null ? config.appId : null);
                }
            }
        });
    }

    public static void initConfigLater(boolean later) {
        // The stand-in has no remote ad configuration to fetch, now or later.
    }
}
