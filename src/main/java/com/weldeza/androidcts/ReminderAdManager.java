package com.weldeza.androidcts;

import android.view.View;
import android.widget.FrameLayout;

import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.NativeAdRender;
import com.platform.ta.api.event.OnAdShowListener;
import com.weldeza.androidcts.abcde.R;

import app.ad.feed.api.callback.DislikeListener;
import app.ui.ConfirmActivity;

public class ReminderAdManager {
    public static final ReminderAdManager INSTANCE = new ReminderAdManager();

    public State state = State.idle;

    public enum State {
        idle, succeed
    }

    public void showAd(ConfirmActivity activity, FrameLayout adContainer, OnAdShowListener listener, DislikeListener dislikeListener) {
        // Failure is reported synchronously with a null AdInfo and AdError, so listeners must
        // accept nulls.
        if (adContainer == null || !activity.isAlive()) {
            listener.onAdShowFail(null, null);
            return;
        }
        // Only a loaded ad (state succeed) is shown; anything else fails at once.
        if (state != State.succeed) {
            listener.onAdShowFail(null, null);
            return;
        }
        // Back to idle before showing, so each loaded ad is used at most once and a second call
        // fails until the next load.
        state = State.idle;

        // adMore must be non-null whenever state is succeed.
        AdMore adMore = this.adMore;
        adMore.setShowListener(listener);
        adMore.setDislikeListener(dislikeListener);
        NativeAdRender nativeAdRender = new NativeAdRender();
        nativeAdRender.setLayoutId(R.layout.layout_ad);
        nativeAdRender.setTitleId(R.id.ad_title);
        nativeAdRender.setDescriptionTextId(R.id.ad_subtitle);
        nativeAdRender.setCallToActionId(R.id.ad_button);
        nativeAdRender.setIconImageId(R.id.ad_icon);
        nativeAdRender.setMainImageId(R.id.ad_image);
        nativeAdRender.setMediaViewId(R.id.ad_video_wrapper);
        nativeAdRender.setLogoLayoutId(R.id.logo_layout);
        // All listed views take ad clicks, not only the button.
        nativeAdRender.addClickViewId(R.id.ad_title, R.id.ad_subtitle, R.id.ad_button, R.id.ad_icon, R.id.ad_image, R.id.ad_video_wrapper, R.id.logo_layout);


        AdRender adRender = new AdRender();
        adRender.setAdContainer(adContainer);
        adRender.setNativeAdRender(nativeAdRender);
        // The container is made visible before showing; callers hide it on failure or dislike.
        adContainer.setVisibility(View.VISIBLE);
        adMore.showAd(activity, adRender);
    }

    public AdMore adMore;
}
