package app.reward.ui;

import android.view.View;

import app.ui.BaseActivity;

/**
 * Any click ends the splash ad through finishAd for the given activity, with null as the last
 * argument.
 */
public class DelegatingClickListener implements View.OnClickListener {
    public final SplashAdController holder;
    public final BaseActivity callback;

    public DelegatingClickListener(SplashAdController holder, BaseActivity callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        SplashAdController.finishAd(holder, callback, null);
    }
}
