// Stand-in for the TA ad SDK's load callback: no-op methods that callers override.
package com.platform.ta.api.event;

import com.platform.ta.api.AdInfo;

public class OnAdLoadListener {
    public void onAdLoadSuccess(AdInfo adInfo) {
    }

    public void onAdLoadFail(AdError adError) {
    }
}
