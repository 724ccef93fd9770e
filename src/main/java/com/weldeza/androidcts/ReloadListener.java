/*
 * Ties a WithdrawDetailsCallback to the TiXianDetailsActivity whose loadDetails creates one for
 * each details request.
 */
package com.weldeza.androidcts;

import app.reward.ui.WithdrawDetailsCallback;

public class ReloadListener implements WithdrawDetailsCallback {

    public final TiXianDetailsActivity activity;

    public ReloadListener(TiXianDetailsActivity activity) {
        this.activity = activity;
    }

}
