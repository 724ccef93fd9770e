/*
 * Result that holds a single ClockInitResponse.Status in a public field.
 */
package com.cydario;

import java.io.Serializable;

public class ClockReceiverResult extends BaseResult implements Serializable {
    public ClockInitResponse.Status status;

}
