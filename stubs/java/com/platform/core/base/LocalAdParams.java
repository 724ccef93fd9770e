// Stand-in for the TA ad SDK's request parameters: what AdMore builds its answer from.
package com.platform.core.base;

import java.util.Map;

public class LocalAdParams {
    public String adScene;
    public int supportAdType;
    public int adWidth;
    public int adHeight;
    public Map<String, String> extras;

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public void setSupportAdType(int supportAdType) {
        this.supportAdType = supportAdType;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }
}
