/*
 * Request adding one int, id, set through setId, to BaseRequest.
 */
package com.cydario;

import java.io.Serializable;

/**
 * id is the withdrawal record to retry.
 */
public class WithdrawRetryRequest extends BaseRequest implements Serializable {
    public int id;

    public void setId(int id) {
        this.id = id;
    }
}
