/*
 * Loads the middle full-screen ad through one static instance, switching between two slots after
 * failures. loadAd reports success at once, with null ad info, when an ad is already held;
 * otherwise it builds an AdMore sized to the screen in dip and hands the outcome to LoadCallback,
 * which updates state, ad and failCount. The main-thread handler lets LoadCallback schedule a
 * delayed retry.
 */
package com.weldeza.androidcts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baseutils.DeviceUtils.Unit;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.event.OnAdLoadListener;

import app.util.Size;
import app.reward.ui.AdSlots;
import app.base.ui.AccountStore;

public class AllMidAdManager {

    public static final AllMidAdManager INSTANCE = new AllMidAdManager();


    public AdMore ad;
    /**
     * Stays idle while a load is in flight, so a second call meanwhile starts another load.
     */
    public State state = State.idle;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Failed loads counted only when no retry is pending; a success resets it to 0.
     */
    public int failCount = 0;

    public enum State {
        idle, succeed
    }

    public final void loadAd(Context context, OnAdLoadListener listener, boolean retry) {
        if (state == State.succeed) {
            listener.onAdLoadSuccess(null);
        } else if (state == State.idle) {
            // every second failure switches to the alternative slot
            boolean change;
            // Example: failCount 0 or 1 picks allMidSlot, 2 picks allMid2Slot, 3 picks allMidSlot
            // again, 4 picks allMid2Slot.
            if (this.failCount > 0 && this.failCount % 2 == 0) {
                change = true;
            } else {
                change = false;
            }
            Size screenSize = AccountStore.getScreenSize(context, Unit.DIP);
            AdSlots.AdSlot slot;
            if (change) {
                slot = AdSlots.allMid2Slot;
            } else {
                slot = AdSlots.allMidSlot;
            }
            AdMore ad = new AdMore(null);
            LocalAdParams adParams = new LocalAdParams();
            ad.unitId = slot.adId;
            adParams.setAdScene(slot.slotName);
            int[] types = new int[]{slot.width};
            // ORs the slot's ad types into one mask. With a single type the mask equals
            // slot.width.
            int supportType = 0;
            if (types.length > 0) {
                for (int index = 0; index < types.length; ++index) {
                    supportType |= types[index];
                }
            }

            adParams.setSupportAdType(supportType);
            adParams.setAdWidth(screenSize.width);
            adParams.setAdHeight(screenSize.height);
            adParams.setExtras(null);
            ad.adParams = adParams;
            ad.setLoadListener(new LoadCallback(this, ad, listener, retry, context));
            ad.cacheAd(context, true);
        } else {
            listener.onAdLoadFail(null);
        }
    }

}
