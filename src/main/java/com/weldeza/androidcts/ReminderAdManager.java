/*
 * Loads and shows a single native ad for the reminder dialog. loadAd builds the request and leaves
 * the result to ReminderAdLoadListener. showAd uses the stored ad only when state is succeed, and
 * it drops the state back to idle, so each load serves one show. A NativeAdRender maps the ad's
 * parts onto the layout_ad views.
 */
package com.weldeza.androidcts;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baseutils.DeviceUtils;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.NativeAdRender;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnAdShowListener;
import com.weldeza.androidcts.abcde.R;

import app.ad.feed.api.callback.DislikeListener;
import app.base.ui.AccountStore;
import app.reward.ui.AdSlots;
import app.reward.ui.ReminderAdLoadListener;
import app.ui.ConfirmActivity;

public class ReminderAdManager {
    public static final ReminderAdManager INSTANCE = new ReminderAdManager();

    /**
     * Starts idle; only succeed lets showAd render.
     */
    public State state = State.idle;

    public enum State {
        idle, succeed
    }

    /**
     * Loads the native ad of the reminder slot, sized as the dialog ads are. ReminderAdLoadListener
     * keeps the ad and the state before the listener hears the result.
     */
    public void loadAd(Context context, OnAdLoadListener listener) {
        AdMore ad = new AdMore(null);
        LocalAdParams adParams = new LocalAdParams();
        ad.unitId = AdSlots.reminderSlot.adId;
        adParams.setAdScene(AdSlots.reminderSlot.slotName);
        adParams.setSupportAdType(AdSlots.reminderSlot.width);
        // The ad is 70 dp narrower than the screen and 260 high; e.g. a 360 dp wide screen
        // requests 290.
        adParams.setAdWidth(AccountStore.getScreenSize(context, DeviceUtils.Unit.DIP).width - 70);
        adParams.setAdHeight(260);
        ad.adParams = adParams;
        ad.setLoadListener(new ReminderAdLoadListener(this, ad, listener));
        // The result arrives through the load listener set above, not from this call.
        ad.cacheAd(context, true);
    }

    public void showAd(ConfirmActivity activity, FrameLayout adContainer, OnAdShowListener listener, DislikeListener dislikeListener) {
        // Each early exit reports failure with null ad info and null error, so callers must accept
        // nulls.
        if (adContainer == null || !activity.isAlive()) {
            listener.onAdShowFail(null, null);
            return;
        }
        if (state != State.succeed) {
            listener.onAdShowFail(null, null);
            return;
        }
        // Reset before showing so the same loaded ad is not shown twice; the next show needs a new
        // loadAd.
        state = State.idle;

        // adMore is the ad the last successful load stored; the succeed check above keeps it from
        // being used before any load.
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
        // Every listed view counts as a click target for the ad.
        nativeAdRender.addClickViewId(R.id.ad_title, R.id.ad_subtitle, R.id.ad_button, R.id.ad_icon, R.id.ad_image, R.id.ad_video_wrapper, R.id.logo_layout);


        AdRender adRender = new AdRender();
        adRender.setAdContainer(adContainer);
        adRender.setNativeAdRender(nativeAdRender);
        // The container is made visible before the ad is rendered into it.
        adContainer.setVisibility(View.VISIBLE);
        adMore.showAd(activity, adRender);
    }

    public AdMore adMore;
}
