/*
 * An ad load listener whose only result is a call to trigger.launchHongBao once loading ends,
 * however it ends.
 */
package app.reward.ui;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.weldeza.androidcts.ReminderTrigger;

public class ReminderHongBaoAdLoadListener extends OnAdLoadListener {

    public final ReminderTrigger trigger;

    public ReminderHongBaoAdLoadListener(ReminderTrigger trigger) {
        this.trigger = trigger;
    }

    @Override
    public void onAdLoadSuccess(AdInfo adInfo) {
        // The base OnAdLoadListener handling runs before the launch.
        super.onAdLoadSuccess(adInfo);
        // Launches on both success and failure, so a failed ad load never blocks it.
        trigger.launchHongBao();
    }

    @Override
    public void onAdLoadFail(AdError adError) {
        super.onAdLoadFail(adError);
        trigger.launchHongBao();
    }
}
