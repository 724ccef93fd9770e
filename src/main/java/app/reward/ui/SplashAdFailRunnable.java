package app.reward.ui;

import com.weldeza.androidcts.SplashAdManager;

public class SplashAdFailRunnable implements Runnable {
    public final SplashAdManager.PendingShow callback;

    /**
     * The manager argument is not kept. Only the pending show is used.
     */
    public SplashAdFailRunnable(SplashAdManager splashAdManager, SplashAdManager.PendingShow callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Reports failure with neither ad info nor an error.
        callback.listener.onAdShowFail(null, null);
    }
}
