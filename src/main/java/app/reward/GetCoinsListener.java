/*
 * Receives a coin-claim outcome: a result with amounts on success, or a failure code and message.
 */
package app.reward;

import com.cydario.GetCoinsResult;

public interface GetCoinsListener {
    void onResult(GetCoinsResult result);

    void onFail(int code, String message);
}
