/*
 * Keeps the two values that the user-info request needs: the access token and the openid it
 * belongs to.
 */
package com.wx.login;

import java.io.Serializable;

/**
 * Reply of WeChat's sns/oauth2/access_token.
 */
public class WXAccessTokenBean implements Serializable {
    public String access_token;
    public String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
