// Stand-in for the TA ad SDK's reward callback: a no-op method that callers override.
package com.platform.ta.api.event;

import com.platform.ta.api.AdInfo;

public class OnAdRewardListener {
    public void onAdReward(AdInfo adInfo) {
    }
}
