/*
 * Receives the clock-init outcome: a result on success, or a code and message on any failure.
 */
package app.reward;

import com.cydario.ClockInitResult;

public interface ClockInitListener {
    void onResult(ClockInitResult result);

    void onFail(int code, String message);
}
