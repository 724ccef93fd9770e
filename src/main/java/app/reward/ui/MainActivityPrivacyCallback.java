/*
 * PrivacyMoreAgreeClickListener calls onDismiss once SDK init completes. It first routes the main
 * activity onward and then takes down the privacy panel.
 */
package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.MainActivity;
import com.weldeza.androidcts.RewardManager;

public class MainActivityPrivacyCallback implements PrivacyManager.PrivacyCallback {
   public final MainActivity activity;
   public final PrivacyManager controller;

   public MainActivityPrivacyCallback(MainActivity activity, PrivacyManager controller) {
      this.activity = activity;
      this.controller = controller;
   }

   public void onDismiss() {
      // With ads on, goes through the phone state permission and the splash ad. Otherwise hides
      // the first view and opens the tabs directly.
      if (RewardManager.instance.isAdEnabled()) {
         // The permission request comes before the splash ad is set up, which is passed true.
         this.activity.requestPhoneStatePermission();
         this.activity.setupSplashAd(true);
      } else {
         this.activity.firstViewContainer.setVisibility(View.GONE);
         this.activity.initTabs();
      }

      // Clears the controller's context and callback, then removes its view only if both container
      // and view are set.
      this.controller.context = null;
      // Once callback is cleared, a later init completion finds it null in
      // PrivacyMoreAgreeClickListener and does not route a second time.
      this.controller.callback = null;
      PrivacyManager manager = this.controller;
      if (manager.container != null && manager.contentView != null) {
         manager.container.removeView(manager.contentView);
      }

   }
}
