/*
 * The interface has no abstract method, so it is not a functional interface and cannot be
 * implemented by a lambda.
 */
package app.reward;

import com.cydario.ActiveIndexResponse;

/**
 * Receives the parsed active.do reply; the reply carries nothing to act on, so doing nothing is
 * the default.
 */
public interface ActiveListener {
    default void onResult(ActiveIndexResponse response) {
    }
}
