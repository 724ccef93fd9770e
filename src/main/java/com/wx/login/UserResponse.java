/*
 * Holds the profile that WeChat's user-info call returns. The fields use the reply's own key
 * names, such as openid and headimgurl, and the getters only return them. Any field the reply
 * leaves out stays null.
 */
package com.wx.login;

import java.io.Serializable;

/**
 * Reply of WeChat's sns/userinfo.
 */
public class UserResponse implements Serializable {
    public String openid;
    public String unionid;
    public String nickname;
    public String headimgurl;
    public String province;
    public String city;
    public String country;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }
}
