/*
 * When the SplashAdController finishes, releases it and removes the overlay that IdleAdActivity
 * added to the content container.
 */
package app.reward.ui;

import android.widget.FrameLayout;

public class CountdownDismissListener implements SplashAdController.FinishCallback {
   public final SplashAdController controller;
   public final FrameLayout container;
   public final FrameLayout overlay;

   public CountdownDismissListener(IdleAdActivity activity, SplashAdController controller, FrameLayout container, FrameLayout overlay) {
      this.controller = controller;
      this.container = container;
      this.overlay = overlay;
   }

   /**
    * The same cleanup runs whatever the finished flag says. The controller is released before the
    * view is removed.
    */
   public void onFinished(boolean finished) {
      this.controller.release();
      this.container.removeView(this.overlay);
   }
}
