/*
 * Handles the ad SDK's init result. onFail ignores the failure, while onInit may send an active
 * report and then starts the reward manager's init at most once per process. The report runs only
 * outside startup mode and while the stored "is_s_m_index" is at most 3; its response level is
 * saved under "is_s_m" before the SDK's deferred config init is triggered. The reward init is
 * guarded by the shared PrivacyUtils.state done flag. It ends in a callback that marks
 * PrivacyUtils ready, runs init2 and, if the home screen was never shown and isHongBaoEnabled is
 * false, arms HomeInstallTimer.
 */
package app.reward.ui;

import android.content.Context;

import com.eventservice.Event;
import com.platform.ta.api.TASdk;
import com.cydario.ActiveReportResponse;
import com.weldeza.androidcts.RewardManager;

import event.broadcast.EventDispatcher;
import app.reward.ActiveReportListener;
import app.reward.ApiClient;
import app.util.DaemonUtils;

public final class AppInitCallback implements TASdk.InitCallback {
   public final Context context;

   public AppInitCallback(Context context) {
      this.context = context;
   }

   /**
    * Failures are ignored: nothing is retried, and the reward init below never starts from this
    * path.
    */
   public void onFail(int code, String msg) {
   }

   public void onInit(String appId) {
      // A missing index counts as 0, so index values 0 to 3 allow the report and 4 or more skip
      // it.
      if (!PrivacyManager.isStartupMode() && DaemonUtils.getPrefInt("is_s_m_index", 0) <= 3) {
         ApiClient.instance.reportActive(this.context.getApplicationContext(), ChannelReader.instance.channel, new ActiveReportListener() {
            public void onResult(ActiveReportResponse response) {
               if (response != null) {
                  if (response.getData() != null) {
                     DaemonUtils.putPrefInt("is_s_m", response.getData().getLevel());
                     // The level is written first. The argument is recomputed here, so it reflects
                     // the mode at the time the response arrives.
                     TASdk.initConfigLater(!PrivacyManager.isStartupMode());
                  }
               }
            }
         });
      }
      PrivacyUtils.InitCallback callback = new PrivacyUtils.InitCallback() {
         public void onComplete() {
            PrivacyUtils.ready = true;
            PrivacyUtils.init2(context);
            if (!DaemonUtils.getPrefBoolean("has_show_home", false)) {
               if (!RewardManager.instance.isHongBaoEnabled()) {
                  HomeInstallTimer timer = HomeInstallTimer.instance;
                  // The checked flag keeps the process to one scheduled check and one unlock
                  // subscription.
                  if (!timer.checked) {
                     timer.checked = true;
                     timer.context = context;
                     long lastCheckTime = DaemonUtils.getPrefLong("last_time_check_open", 0L);
                     // With the last check 30 minutes ago, delay is 7200000 - 1800000 = 5400000
                     // ms, the rest of the two hours. With no stored time it is the full 7200000.
                     long delay = lastCheckTime > 0L ? 7200000L - (System.currentTimeMillis() - lastCheckTime) : 7200000L;
                     // one minute before the first check, otherwise two hours after the last one
                     timer.scheduleHomeDialog(!DaemonUtils.getPrefBoolean("has_show_install_open", false) ? 60000L : delay);
                     EventDispatcher.instance.addListener(new HomeUnlockListener(timer), Event.Id.UNLOCK);
                  }
               }
            }
         }
      };
      PrivacyUtils.InitState state = PrivacyUtils.state;
      // done is set before requestInit, so a second onInit does not start another init.
      // InitCallbackAdapter receives both the state and the callback.
      if (!state.done) {
         state.done = true;
         RewardManager.instance.requestInit(new InitCallbackAdapter(state, callback));
      }
   }
}
