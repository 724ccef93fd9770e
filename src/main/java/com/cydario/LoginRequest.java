/*
 * Carries a WeChat user's profile, each field set through its setter and sent by
 * BaseRequest.params as a form part of the same name.
 */
package com.cydario;

import java.io.Serializable;

/**
 * The WeChat profile sent to login_wxapp.do.
 */
public class LoginRequest extends BaseRequest implements Serializable {
    public String openid;
    public String unionid;
    public String nickname;
    public String headimgurl;
    public String province;
    public String city;
    public String country;

    /**
     * Any setter left uncalled leaves its field null, and params omits null fields.
     */
    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
