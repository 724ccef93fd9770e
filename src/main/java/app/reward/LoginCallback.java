/*
 * Both methods are abstract; an implementer supplies both the success and the failure path.
 */
package app.reward;

import com.cydario.LoginResult;

/**
 * Failure codes: 1001 transport error, 1000 unparsable body, else server code or HTTP status.
 */
public interface LoginCallback {
    void onLoginSuccess(LoginResult result);

    void onLoginFail(int code, String message);
}
