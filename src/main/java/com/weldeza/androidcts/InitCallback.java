/*
 * Moves the init request's outcome onto the main thread. A failure posts an InitFailTask and a
 * result posts an InitSuccessTask to the manager's mainHandler, and those tasks update state and
 * notify the wrapped listener.
 */
package com.weldeza.androidcts;

import com.cydario.InitResult;

import app.reward.InitListener;

public class InitCallback implements InitListener {
    public final InitListener listener;
    public final RewardManager manager;

    public InitCallback(RewardManager manager, InitListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onFail(int code, String message) {
        manager.mainHandler.post(new InitFailTask(this, code, message));
    }

    @Override
    public void onResult(InitResult result) {
        manager.mainHandler.post(new InitSuccessTask(this, result));
    }
}
