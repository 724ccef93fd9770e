/*
 * Delivers an init failure's code and message to the caller's listener on the main thread. A null
 * listener, which requestInit accepts, means the failure is dropped silently.
 */
package com.weldeza.androidcts;

public class InitFailTask implements Runnable {
    public final InitCallback callback;
    public final int code;
    public final String message;

    public InitFailTask(InitCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (callback.listener != null) {
            callback.listener.onFail(code, message);
        }
    }
}
