/*
 * Wraps an ad load listener for a ReminderAdManager. It records the outcome on the manager before
 * forwarding the callback, so the manager's state is already idle or succeed when the wrapped
 * listener runs. On success it also stores on the manager the AdMore given at construction.
 */
package app.reward.ui;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.weldeza.androidcts.ReminderAdManager;

public class ReminderAdLoadListener extends OnAdLoadListener {

    public final ReminderAdManager manager;

    public final AdMore more;

    public final OnAdLoadListener listener;

    public ReminderAdLoadListener(ReminderAdManager manager, AdMore more, OnAdLoadListener listener) {
        this.manager = manager;
        this.more = more;
        this.listener = listener;
    }

    @Override
    public void onAdLoadFail(AdError error) {
        super.onAdLoadFail(error);
        manager.state = ReminderAdManager.State.idle;
        listener.onAdLoadFail(error);
    }

    @Override
    public void onAdLoadSuccess(AdInfo adInfo) {
        super.onAdLoadSuccess(adInfo);
        manager.state = ReminderAdManager.State.succeed;
        manager.adMore = more;
        listener.onAdLoadSuccess(adInfo);
    }
}
