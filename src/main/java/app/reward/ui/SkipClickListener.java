package app.reward.ui;

import android.app.Activity;
import android.view.View;

import app.ui.BaseActivity;

/**
 * 跳过按钮点击监听器
 */
public class SkipClickListener implements View.OnClickListener {

    public final SplashAdController controller;
    public final Activity activity;
    public final BaseActivity baseActivity;

    public SkipClickListener(SplashAdController controller, Activity activity, BaseActivity baseActivity) {
        this.controller = controller;
        this.activity = activity;
        this.baseActivity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        // The ad activity is closed first. A failure there is swallowed so finishAd still runs and
        // stops the countdown.
        try {
            activity.finish();
        } catch (Exception ignored) {
        }
        SplashAdController.finishAd(controller, baseActivity, null);
    }
}
