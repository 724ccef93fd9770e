/*
 * Decides what happens after the reminder's ad loads: show the reminder now, prepare it for later,
 * or move on when the load fails.
 */
package app.reward.ui;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.cydario.InitResponse;
import com.weldeza.androidcts.ReminderTrigger;
import com.weldeza.androidcts.RewardManager;

public class ReminderLaunchAdLoadListener extends OnAdLoadListener {
    public final ReminderTrigger trigger;

    public ReminderLaunchAdLoadListener(ReminderTrigger trigger) {
        this.trigger = trigger;
    }

    @Override
    public void onAdLoadSuccess(AdInfo adInfo) {
        super.onAdLoadSuccess(adInfo);
        // getConfigInfo may return null, for example before config exists; that case takes the
        // prepare path.
        InitResponse.Data.ConfigInfo configInfo = RewardManager.instance.getConfigInfo();
        // Launches at once only when config "as" == 1 and AutoShowChecker allows it. Otherwise the
        // reminder is prepared and continues through the callback.
        if (configInfo != null && configInfo.getAs() == 1 && AutoShowChecker.canShow()) {
            trigger.launchReminder();
        } else {
            // The adapter receives the trigger, so the prepared reminder can carry on through it.
            trigger.prepareReminder(new ReminderCallbackAdapter(trigger));
        }
    }

    @Override
    public void onAdLoadFail(AdError adError) {
        super.onAdLoadFail(adError);
        // A failed load moves on to the next reminder.
        trigger.showNextReminder();
    }
}
