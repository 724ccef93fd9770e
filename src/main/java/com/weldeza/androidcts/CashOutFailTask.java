/*
 * Runs on the main thread after a withdrawal fails. It gives the server's message to the
 * WithdrawListener held by the originating CashOutCallback, then records a statistics event that
 * carries both the code and the message.
 */
package com.weldeza.androidcts;

import app.stats.Statistics;
import app.reward.ui.WithdrawListener;

public class CashOutFailTask implements Runnable {
    public final CashOutFailListener failListener;
    public final String message;
    public final int code;

    public CashOutFailTask(CashOutFailListener failListener, String message, int code) {
        this.failListener = failListener;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        CashOutCallback callback = failListener.cashOutCallback;
        WithdrawListener withdrawListener = callback.withdrawListener;
        withdrawListener.onError(message);
        Statistics.track("re_se_re", "cash_out", "fail", code, message);
    }
}
