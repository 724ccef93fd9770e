/*
 * Bridges the init request's outcome to PrivacyUtils callbacks. On success it completes the given
 * callback, then runs and removes every pending callback held in the shared InitState. On failure
 * only the given callback completes, and the pending set is left untouched.
 */
package app.reward.ui;

import com.cydario.InitResult;

import app.reward.InitListener;

import java.util.Iterator;

public class InitCallbackAdapter implements InitListener {

    public final PrivacyUtils.InitState state;

    public final PrivacyUtils.InitCallback callback;

    public InitCallbackAdapter(PrivacyUtils.InitState state, PrivacyUtils.InitCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onResult(InitResult result) {
        callback.onComplete();
        for (Iterator<PrivacyUtils.InitCallback> iterator = state.pendingCallbacks.iterator();
             iterator.hasNext(); ) {
            iterator.next().onComplete();
            // Removing through the iterator avoids ConcurrentModificationException and makes each
            // pending callback run only once per drain.
            iterator.remove();
        }
    }

    @Override
    public void onFail(int code, String message) {
        callback.onComplete();
    }
}
