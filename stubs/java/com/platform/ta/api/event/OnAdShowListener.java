// Stand-in for the TA ad SDK's show callback: no-op methods that callers override.
package com.platform.ta.api.event;

import com.platform.ta.api.AdInfo;

public class OnAdShowListener {
    public void onAdShowSucceed(AdInfo adInfo) {
    }

    public void onAdShowFail(AdInfo adInfo, AdError adError) {
    }

    public void onAdClick(AdInfo adInfo) {
    }

    public void onAdDismiss(AdInfo adInfo) {
    }

    public void onAdSkip(AdInfo adInfo) {
    }
}
