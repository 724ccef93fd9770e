package app.reward.ui;

import android.widget.FrameLayout;

public class CountdownDismissListener implements SplashAdController.FinishCallback {
   public final SplashAdController countdown;
   public final FrameLayout container;
   public final FrameLayout overlay;

   public CountdownDismissListener(IdleAdActivity activity, SplashAdController countdown, FrameLayout container, FrameLayout overlay) {
      this.countdown = countdown;
      this.container = container;
      this.overlay = overlay;
   }

   /**
    * Releases the controller, then removes its overlay. Behaves the same whatever the finished
    * flag is. The activity argument is not kept.
    */
   public void onFinished(boolean finished) {
      this.countdown.release();
      this.container.removeView(this.overlay);
   }
}
