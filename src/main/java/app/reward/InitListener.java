/*
 * Receives the walk-init outcome: a full InitResult on success, or a code and message on failure.
 */
package app.reward;

import com.cydario.InitResult;

public interface InitListener {
    void onResult(InitResult result);

    void onFail(int code, String message);
}
