/*
 * Load listener for the interstitial that InsertAdHandler requests. On a successful load it shows
 * the ad on the same IdleAdActivity, but only while that activity is alive. The show listener only
 * passes its callbacks to the base class, so show success and failure get no handling of their own
 * here.
 */
package app.reward.ui;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnAdShowListener;
import com.weldeza.androidcts.InsertAdManager;

public class InterstitialLoadListener extends OnAdLoadListener {
   public final IdleAdActivity activity;

   public InterstitialLoadListener(IdleAdActivity activity) {
      this.activity = activity;
   }

   public void onAdLoadSuccess(AdInfo info) {
      super.onAdLoadSuccess(info);
      if (this.activity.isAlive()) {
         InsertAdManager.instance.show(this.activity, new OnAdShowListener() {
            public void onAdShowSucceed(AdInfo info) {
               super.onAdShowSucceed(info);
            }

            public void onAdShowFail(AdInfo info, AdError error) {
               super.onAdShowFail(info, error);
            }
         });
      }

   }
}
