/*
 * Reply of login_wxapp.do, with the issued token at data.list.token, so both data and list must be
 * non-null to read it.
 */
package com.cydario;

import java.io.Serializable;

public class LoginResponse extends BaseResponse implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public Account list;

        public static class Account implements Serializable {
            public String token;
        }
    }
}
