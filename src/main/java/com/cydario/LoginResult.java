/*
 * Result of a login task, adding the issued token to the code, message and user info of
 * BaseResult.
 */
package com.cydario;

import java.io.Serializable;

/**
 * token is the one the server issued; null or empty keeps the current one.
 */
public class LoginResult extends BaseResult implements Serializable {
    public String token;
}
