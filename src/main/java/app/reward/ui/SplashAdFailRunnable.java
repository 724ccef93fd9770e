/*
 * Reports a failed splash ad show to the pending show's listener with two null arguments; the
 * manager argument is not kept.
 */
package app.reward.ui;

import com.weldeza.androidcts.SplashAdManager;

public class SplashAdFailRunnable implements Runnable {
    public final SplashAdManager.PendingShow pendingShow;

    public SplashAdFailRunnable(SplashAdManager splashAdManager, SplashAdManager.PendingShow pendingShow) {
        this.pendingShow = pendingShow;
    }

    @Override
    public void run() {
        pendingShow.listener.onAdShowFail(null, null);
    }
}
