package app.reward.ui;

import com.weldeza.androidcts.MainActivity;
import com.weldeza.androidcts.RewardManager;
import com.weldeza.androidcts.SplashAdManager;

/**
 * When privacy init completes, prepares the splash ad for a MainActivity that is still alive. It
 * creates a SplashAdController on firstViewContainer with a 3000 ms argument, but only when ads
 * are enabled and isHongBaoEnabled is false. It then starts a splash load unless SplashAdManager
 * already holds a valid ad.
 */
public class SplashAdCallback implements PrivacyUtils.InitCallback {
   public final MainActivity activity;

   public SplashAdCallback(MainActivity activity) {
      this.activity = activity;
   }

   public void onComplete() {
      if (!this.activity.isAlive()) {
         return;
      }

      // A non-null splashController means the controller already exists, so a repeat completion does
      // nothing.
      if (this.activity.splashController != null) {
         return;
      }

      if (RewardManager.instance.isAdEnabled() && !RewardManager.instance.isHongBaoEnabled()) {
         // The controller is assigned before the valid-ad check, so a later completion returns at
         // the null check whether or not a load was started.
         this.activity.splashController = new SplashAdController(this.activity.firstViewContainer, 3000L);
         if (SplashAdManager.instance.getValidAd() != null) {
            return;
         }
         SplashAdManager.instance.loadAd(this.activity, false);
      }
   }
}
