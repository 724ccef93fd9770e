/*
 * Binds one controller and one activity at construction, so the listener always ends that specific
 * splash.
 */
package app.reward.ui;

import android.view.View;

import app.ui.BaseActivity;

/**
 * Any click ends the splash ad through finishAd for the given activity, with null as the last
 * argument.
 */
public class FloatingSkipClickListener implements View.OnClickListener {
    public final SplashAdController controller;
    public final BaseActivity baseActivity;

    public FloatingSkipClickListener(SplashAdController controller, BaseActivity baseActivity) {
        this.controller = controller;
        this.baseActivity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        // finishAd is static and takes the controller explicitly.
        SplashAdController.finishAd(controller, baseActivity, null);
    }
}
