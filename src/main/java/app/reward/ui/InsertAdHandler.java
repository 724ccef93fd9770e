/*
 * Handler callback tied to an IdleAdActivity. While the activity's handlerEnabled is set, it loads
 * an interstitial in startup mode, and InterstitialLoadListener shows that ad. It then records
 * "sh_in_id" with both RewardManager and Statistics.
 */
package app.reward.ui;

import android.os.Handler;
import android.os.Message;

import com.weldeza.androidcts.InsertAdManager;
import com.weldeza.androidcts.RewardManager;

import app.stats.Statistics;

public class InsertAdHandler implements Handler.Callback {
   public final IdleAdActivity activity;

   public InsertAdHandler(IdleAdActivity activity) {
      this.activity = activity;
   }

   public boolean handleMessage(Message msg) {
      if (!this.activity.handlerEnabled) {
         // Returning true marks the message as consumed, so a disabled activity drops it with no
         // load and no event.
         return true;
      }

      if (PrivacyManager.isStartupMode()) {
         InsertAdManager.instance.load(this.activity, new InterstitialLoadListener(this.activity));
      }

      RewardManager.instance.reportEvent("sh_in_id", null);
      Statistics.track("sh_in_id");
      return true;
   }
}
