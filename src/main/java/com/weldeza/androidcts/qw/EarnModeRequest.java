/*
 * buildUrl supplies the fixed endpoint for this request. The token is the only payload it holds,
 * and the caller sets it before the request is used.
 */
package com.weldeza.androidcts.qw;

/**
 * Asks for the user's current quick-withdraw task and its progress.
 */
public class EarnModeRequest extends HttpQuestionRequest {

    private String token;

    @Override
    public String buildUrl() {
        return "https://uc.questionapp.example/zhuan/init.do";
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
