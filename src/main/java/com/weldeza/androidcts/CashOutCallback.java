/*
 * Reacts to the outcome of the reward ad shown before a withdrawal. A finished or skipped ad posts
 * a WithdrawCashTask to the ApiClient handler, carrying the stored number, money and taskId and a
 * CashOutFailListener for failures. An ad error instead posts LoadFailTask to the manager's
 * main-thread handler, so the WithdrawListener hears about it on the main thread.
 */
package com.weldeza.androidcts;

import com.platform.ta.api.AdInfo;

import app.reward.ApiClient;
import app.reward.WithdrawCashTask;
import app.reward.ui.WithdrawListener;

public class CashOutCallback extends RewardManager.RewardCallback {
    public final RewardManager manager;
    public final WithdrawListener withdrawListener;
    public final int number;
    public final int money;
    public final int taskId;

    public CashOutCallback(RewardManager manager, int number, int money, int taskId, WithdrawListener withdrawListener) {
        super(null);
        this.manager = manager;
        this.number = number;
        this.money = money;
        this.taskId = taskId;
        this.withdrawListener = withdrawListener;
    }

    @Override
    public void onSuccess(AdInfo adInfo) {
        ApiClient client = ApiClient.instance;
        client.handler.post(new WithdrawCashTask(client, 1, number, money, taskId, new CashOutFailListener(this)));
    }

    @Override
    public void onSkip() {
        // A skipped ad still goes on to the withdrawal request, only without an AdInfo.
        onSuccess(null);
    }

    @Override
    public void onError() {
        manager.mainHandler.post(new LoadFailTask(this));
    }
}
