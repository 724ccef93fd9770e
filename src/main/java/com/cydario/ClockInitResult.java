/*
 * Holds a ClockInitResponse Item list and Status side by side as public fields, without the Data
 * wrapper layer.
 */
package com.cydario;

import java.io.Serializable;
import java.util.List;

public class ClockInitResult extends BaseResult implements Serializable {
    public List<ClockInitResponse.Item> itemList;
    public ClockInitResponse.Status status;

}
