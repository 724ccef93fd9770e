/*
 * Loads and keeps one full-screen ad for AllHighHongBaoDialog through a single static instance.
 * loadAd builds an AdMore for the reward slot's high unit, sized to the screen in dip. Only its
 * success callback stores the ad and sets state to succeed. AllHighHongBaoDialog.requestRewardAd
 * reads that state, puts it back to idle and shows the stored ad. A failed load leaves both fields
 * as they were.
 */
package com.weldeza.androidcts;

import android.content.Context;

import com.baseutils.DeviceUtils;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;

import app.base.ui.AccountStore;
import app.reward.ui.AdSlots;
import app.util.Size;

public class AllHighAdManager {

    public static final AllHighAdManager INSTANCE = new AllHighAdManager();


    /**
     * Moves to succeed only in the load callback below; nothing in this class sets it back to
     * idle.
     */
    public State state = State.idle;

    public AdMore ad;

    public enum State {
        idle, succeed
    }

    /**
     * Loads a full-screen ad from the reward slot's high unit. On success the ad is kept with state
     * succeed for AllHighHongBaoDialog; either way the listener hears the result.
     */
    public void loadAd(Context context, final OnAdLoadListener listener) {
        Size screenSize = AccountStore.getScreenSize(context, DeviceUtils.Unit.DIP);
        // Each call creates a fresh ad object, even when one is already loaded; the field is only
        // replaced once the new one succeeds.
        final AdMore newAd = new AdMore(null);
        LocalAdParams adParams = new LocalAdParams();
        newAd.unitId = AdSlots.rewardSlot.highAdId;
        adParams.setAdScene(AdSlots.rewardSlot.slotName);
        adParams.setSupportAdType(AdSlots.rewardSlot.width);
        adParams.setAdWidth(screenSize.width);
        adParams.setAdHeight(screenSize.height);
        newAd.adParams = adParams;
        newAd.setLoadListener(new OnAdLoadListener() {
            @Override
            public void onAdLoadSuccess(AdInfo adInfo) {
                super.onAdLoadSuccess(adInfo);
                ad = newAd;
                state = State.succeed;
                listener.onAdLoadSuccess(adInfo);
            }

            @Override
            public void onAdLoadFail(AdError adError) {
                super.onAdLoadFail(adError);
                listener.onAdLoadFail(adError);
            }
        });
        newAd.cacheAd(context, true);
    }

}
