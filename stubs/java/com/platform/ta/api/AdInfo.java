// Stand-in for the TA ad SDK's ad description: built by AdMore from the request it answered.
package com.platform.ta.api;

import java.util.Locale;

public class AdInfo {
    private final String placementId;
    private final String requestId;
    private final int adType;
    private final int ecpmFen;

    AdInfo(String placementId, String requestId, int adType, int ecpmFen) {
        this.placementId = placementId;
        this.requestId = requestId;
        this.adType = adType;
        this.ecpmFen = ecpmFen;
    }

    public int getAdType() {
        return adType;
    }

    /** The eCPM in fen (RI multiplies the default one by 100 to match). */
    public String getPreEcpm() {
        return String.valueOf(ecpmFen);
    }

    /** The same eCPM in yuan. */
    public String getDefaultEcpm() {
        return String.format(Locale.US, "%.2f", ecpmFen / 100f);
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdSource() {
        return "stand-in";
    }

    public String getPlacementId() {
        return placementId;
    }
}
