/*
 * Receives a failed withdrawal and reposts its code and message as a CashOutFailTask on the owning
 * manager's main-looper handler, so the UI-facing listener runs on the main thread.
 */
package com.weldeza.androidcts;

import app.reward.WithdrawCallback;

public class CashOutFailListener implements WithdrawCallback {
    public final CashOutCallback cashOutCallback;

    public CashOutFailListener(CashOutCallback cashOutCallback) {
        this.cashOutCallback = cashOutCallback;
    }

    @Override
    public void onFail(int code, String message) {
        cashOutCallback.manager.mainHandler.post(new CashOutFailTask(this, message, code));
    }
}
