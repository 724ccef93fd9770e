/*
 * Base for signed requests: each subclass supplies buildUrl, and params() turns the whole request
 * object into an encrypted data value plus a signature computed over that value and the common
 * suffix.
 */
package com.weldeza.androidcts.qw;

import app.json.parser.JsonParser;
import support.crypto.CipherUtil;
import support.crypto.SignUtil;
import app.lang.text.util.StringHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class HttpQuestionRequest implements Serializable {
    public static final int VERSION = 13;
    /**
     * Every new instance starts with VERSION here; setV can replace it per instance.
     */
    private int v = VERSION;

    public abstract String buildUrl();

    public String getHost() {
        return "https://dati.questionapp.example";
    }

    public Map<String, String> headers() {
        return null;
    }

    public void setHeader(String key, String value) {

    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    /**
     * 上报的公共参数，业务相关的参数使用params接口获取
     */
    public String common() {
        return "&v=13";
    }

    public String getCommon() {
        return "&v=13";
    }

    public Map<String, Object> params() {
        // The object is serialized first and encrypted second, so sign covers the ciphertext: the
        // signed text is "data=" + data + "&v=13".
        String data = CipherUtil.encrypt(JsonParser.toJSONString(this));
        String sign = SignUtil.sign(StringHelper.newBuilder("data=", data).append(common()).toString());
        HashMap<String, Object> params = new HashMap<>();
        params.put("sign", sign);
        params.put("data", data);
        return params;
    }
}
