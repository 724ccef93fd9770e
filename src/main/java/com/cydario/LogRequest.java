/*
 * Analytics event sent to the server as a form: code and txt join the token from BaseRequest in
 * params.
 */
package com.cydario;

import java.io.Serializable;

/**
 * One event for log.do: code is the event name, txt its value.
 */
public class LogRequest extends BaseRequest implements Serializable {
    public String code;
    public String txt;

    public void setCode(String code) {
        this.code = code;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
