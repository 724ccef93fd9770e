package app.reward.ui;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;
import com.weldeza.androidcts.SplashAdManager;

/**
 * Forwards each of the five ad show events, click, show failure, show success, dismiss and skip,
 * to a wrapped OnAdShowListener after running the superclass handler. When the wrapped listener is
 * null, only the superclass handler runs, so callers may pass null.
 */
public class DelegatingAdShowListener extends OnAdShowListener {

    /**
     * Receives every event second, after the superclass handler.
     */
    public final OnAdShowListener listener;

    public DelegatingAdShowListener(SplashAdManager manager, OnAdShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClick(AdInfo adInfo) {
        super.onAdClick(adInfo);
        if (listener != null) {
            listener.onAdClick(adInfo);
        }
    }

    @Override
    public void onAdShowFail(AdInfo adInfo, AdError adError) {
        super.onAdShowFail(adInfo, adError);
        if (listener != null) {
            listener.onAdShowFail(adInfo, adError);
        }
    }

    @Override
    public void onAdShowSucceed(AdInfo adInfo) {
        super.onAdShowSucceed(adInfo);
        if (listener != null) {
            listener.onAdShowSucceed(adInfo);
        }
    }

    @Override
    public void onAdDismiss(AdInfo adInfo) {
        super.onAdDismiss(adInfo);
        if (listener != null) {
            listener.onAdDismiss(adInfo);
        }
    }

    @Override
    public void onAdSkip(AdInfo adInfo) {
        super.onAdSkip(adInfo);
        if (listener != null) {
            listener.onAdSkip(adInfo);
        }
    }
}
