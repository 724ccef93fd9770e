/*
 * Tracks touches to drive an idle timer, and shows a splash ad overlay when the activity comes
 * back after a stop. dispatchTouchEvent and restartIdleTimer share idle, handlerEnabled,
 * idleHandler and delayMillis: a touch down clears idle and drops pending messages, and a release
 * queues message 0 after delayMillis. onStop sets pendingResume when ActivityTracker's
 * startedCount is 0 and ads are enabled. The next onResume consumes that flag and, if
 * ActivityTracker names this activity as the stopped one, covers the content with a
 * SplashAdController overlay that CountdownDismissListener later removes.
 */
package app.reward.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.weldeza.androidcts.RewardManager;

import app.ui.ConfirmActivity;

//闲置广告activity
public class IdleAdActivity extends ConfirmActivity {
   public boolean pendingResume = false;
   public boolean stopped = false;
   public boolean handlerEnabled = false;
   public boolean idle = true;
   /**
    * Delay in ms for idle message 0, read by restartIdleTimer.
    */
   public long delayMillis;
   public Handler idleHandler;

   /**
    * DOWN marks the activity busy and cancels the pending idle message. UP or CANCEL restarts the
    * idle timer. MOVE and other actions change nothing.
    */
   public boolean dispatchTouchEvent(MotionEvent motionEvent) {
      int action = motionEvent.getAction();
      if (action != MotionEvent.ACTION_DOWN) {
         if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.restartIdleTimer();
         }
      } else {
         this.idle = false;
         if (this.handlerEnabled) {
            Handler handler = this.idleHandler;
            if (handler != null) {
               handler.removeCallbacksAndMessages(null);
            }
         }
      }

      return super.dispatchTouchEvent(motionEvent);
   }

   public void onResume() {
      super.onResume();
      if (this.pendingResume) {
         // The flag is cleared before the checks below, so one stop yields at most one overlay
         // attempt even when those checks fail.
         this.pendingResume = false;
         if (ActivityTracker.INSTANCE.stoppedActivity == this) {
            FrameLayout container = this.getContentLayout();
            if (container == null) {
               return;
            }

            FrameLayout overlay = new FrameLayout(this);
            // MATCH_PARENT for both sides, so the overlay covers the whole content area.
            container.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                  FrameLayout.LayoutParams.MATCH_PARENT));
            SplashAdController controller = new SplashAdController(overlay);
            controller.finishCallback = new CountdownDismissListener(this, controller, container, overlay);
            controller.show(this);
         }
      }

   }

   public void onStop() {
      super.onStop();
      // Both conditions are read at stop time. If either fails, the next resume shows no overlay.
      if (ActivityTracker.INSTANCE.startedCount == 0 && RewardManager.instance.isAdEnabled()) {
         this.pendingResume = true;
      }

   }

   /**
    * Returns the window's android.R.id.content frame, or null if the lookup throws; onResume then
    * skips the overlay.
    */
   public FrameLayout getContentLayout() {
      FrameLayout contentLayout;
      try {
         contentLayout = this.getWindow().getDecorView().findViewById(android.R.id.content);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }

      return contentLayout;
   }

   public void restartIdleTimer() {
      this.idle = true;

      // idle is set before the enabled check, so it follows touches even when no message will be
      // sent.
      if (!this.handlerEnabled) {
         return;
      }

      Handler handler = this.idleHandler;

      if (handler != null) {
         // If message 0 is already queued, the deadline is not pushed back. A down always clears
         // the queue first, so each down then up pair starts a fresh delay.
         if (handler.hasMessages(0)) {
            return;
         }

         this.idleHandler.sendEmptyMessageDelayed(0, this.delayMillis);
      }

   }
}
