/*
 * Serializable, so subclasses that add their own fields serialize these two along with them.
 */
package com.weldeza.androidcts.qw;

import java.io.Serializable;

/**
 * Common part of the question server's answers: code 1 is success, message tells why not.
 */
public class HttpQuestionResponse implements Serializable {
    public int code;
    public String message;
}
