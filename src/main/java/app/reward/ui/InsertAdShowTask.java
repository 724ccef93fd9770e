/*
 * Runnable that handles an interstitial for the WalkFragment's host when that host is an
 * IdleTimerActivity; a host of any other type, or null, makes it do nothing. If the user has
 * touched the activity, it only reports "ch_in_ig". Otherwise, if the activity is alive, it shows
 * the ad through InsertAdManager and reports "sh_in_ho" once the show succeeds.
 */
package app.reward.ui;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.OnAdShowListener;
import com.weldeza.androidcts.InsertAdManager;
import com.weldeza.androidcts.RewardManager;
import com.weldeza.androidcts.WalkFragment;

public class InsertAdShowTask implements Runnable {
   public final WalkFragment fragment;

   public InsertAdShowTask(WalkFragment fragment) {
      this.fragment = fragment;
   }

   public void run() {
      if (!(this.fragment.getActivity() instanceof IdleTimerActivity)) {
         return;
      }

      if (((IdleTimerActivity)this.fragment.getActivity()).touched) {
         RewardManager.instance.reportEvent("ch_in_ig", null);
      } else {
         // A touch takes priority over liveness: the "ch_in_ig" event is sent even when the
         // activity is no longer alive.
         if (((IdleTimerActivity)this.fragment.getActivity()).isAlive()) {

            InsertAdManager.instance.show(this.fragment.getActivity(), new OnAdShowListener() {
               public void onAdShowSucceed(AdInfo info) {
                  super.onAdShowSucceed(info);
                  RewardManager.instance.reportEvent("sh_in_ho", null);
               }
            });
         }

      }
   }
}
