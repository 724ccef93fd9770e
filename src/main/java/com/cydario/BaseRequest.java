/*
 * Every request subclass sets its fields, and params converts the whole object with fastjson into
 * a JSONObject, which is a Map.
 */
package com.cydario;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Map;

/**
 * Base of every request. params() gives each property of the concrete request (token included)
 * by its name, for ApiClient.buildFormBody; null properties are left out.
 */
public class BaseRequest implements Serializable {
    public String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Map<String, Object> params() {
        // The cast holds because JSON.toJSON turns an ordinary bean into a JSONObject; a
        // LogRequest with code and txt set, for example, gives those two keys, plus token if it is
        // set.
        return (JSONObject) JSON.toJSON(this);
    }
}
