/*
 * Reruns AllMidAdManager.loadAd with the stored context and listener and retry false, so a retried
 * load is never retried again.
 */
package com.weldeza.androidcts;

public class RetryTask implements Runnable {
    public final LoadCallback callback;

    @Override
    public void run() {
        this.callback.manager.loadAd(this.callback.context, this.callback.listener, false);
    }

    public RetryTask(LoadCallback callback) {
        this.callback = callback;
    }
}
