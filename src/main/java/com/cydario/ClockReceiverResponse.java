/*
 * Response carrying only a ClockInitResponse.Status under clock_status; the field is declared
 * after its accessors, which Java permits.
 */
package com.cydario;

import java.io.Serializable;

public class ClockReceiverResponse extends BaseResponse implements Serializable {

    public ClockInitResponse.Status getClock_status() {
        return clock_status;
    }

    public void setClock_status(ClockInitResponse.Status clock_status) {
        this.clock_status = clock_status;
    }

    public ClockInitResponse.Status clock_status;

}
