package app.reward.ui;

import android.app.Activity;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.OnAdShowListener;
import com.weldeza.androidcts.DialogAdManager;

/**
 * 弹框广告展示监听器
 */
public class DialogAdShowListener extends OnAdShowListener {

    public final DialogAdManager manager;
    public final Activity activity;

    public DialogAdShowListener(DialogAdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onAdShowSucceed(AdInfo adInfo) {
        super.onAdShowSucceed(adInfo);
        // Five seconds after a dialog ad shows, this clears every pending message and task on the
        // manager's handler, then preloads the next ad.
        manager.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.handler.removeCallbacksAndMessages(null);
                manager.preloadAd(activity);
            }
        }, 5000);
    }
}
