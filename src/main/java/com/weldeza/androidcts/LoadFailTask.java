package com.weldeza.androidcts;

/**
 * Runs on the main thread when the cash-out ad failed to load or show.
 */
public class LoadFailTask implements Runnable {
    public final CashOutCallback cashOutCallback;

    public LoadFailTask(CashOutCallback cashOutCallback) {
        this.cashOutCallback = cashOutCallback;
    }

    @Override
    public void run() {
        cashOutCallback.withdrawListener.onError("加载失败，请重试");
    }
}
