/*
 * Request payload with two float ecpm values and two String identifiers, each behind a plain
 * getter and setter.
 */
package com.cydario;

import java.io.Serializable;

public class ClockReceiveRequest extends BaseRequest implements Serializable {
    /**
     * Float fields start at 0.0f and the Strings at null, so a request built without calling the
     * setters carries those values.
     */
    public float defaultEcpm;
    public String placementId;
    public String reqId;
    public float ecpm;

    public float getDefaultEcpm() {
        return defaultEcpm;
    }

    public void setDefaultEcpm(float defaultEcpm) {
        this.defaultEcpm = defaultEcpm;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public float getEcpm() {
        return ecpm;
    }

    public void setEcpm(float ecpm) {
        this.ecpm = ecpm;
    }
}
