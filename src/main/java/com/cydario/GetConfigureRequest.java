/*
 * Request carrying ecpm and defaultEcpm as Strings, whereas ClockReceiveRequest types the same
 * names as float.
 */
package com.cydario;

import java.io.Serializable;

public class GetConfigureRequest extends BaseRequest implements Serializable {
    public String ecpm;
    public String defaultEcpm;

    public String getDefaultEcpm() {
        return defaultEcpm;
    }

    public void setDefaultEcpm(String defaultEcpm) {
        this.defaultEcpm = defaultEcpm;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }
}
