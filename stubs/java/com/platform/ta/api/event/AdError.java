// Stand-in for the TA ad SDK's error value: a code and a message.
package com.platform.ta.api.event;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
