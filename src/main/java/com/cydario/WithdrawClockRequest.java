/*
 * Request adding one public int, type, to BaseRequest's fields.
 */
package com.cydario;

import java.io.Serializable;

public class WithdrawClockRequest extends BaseRequest implements Serializable {
    public int type;

    public void setType(int type) {
        this.type = type;
    }
}
