// Stand-in for the TA ad SDK's render settings: where to show an ad and, for native ads, how.
package com.platform.ta.api;

import android.view.ViewGroup;

public class AdRender {
    ViewGroup container;
    NativeAdRender nativeAdRender;

    public void setAdContainer(ViewGroup container) {
        this.container = container;
    }

    public void setNativeAdRender(NativeAdRender nativeAdRender) {
        this.nativeAdRender = nativeAdRender;
    }
}
