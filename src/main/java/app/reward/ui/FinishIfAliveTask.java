package app.reward.ui;

import com.weldeza.androidcts.RI;

/**
 * Runnable that finishes the held activity, but only when its isAlive check returns true at the
 * time it runs.
 */
public class FinishIfAliveTask implements Runnable {
   public final RI activity;

   public FinishIfAliveTask(RI activity) {
      this.activity = activity;
   }

   public void run() {
      if (this.activity.isAlive()) {
         this.activity.finish();
      }
   }
}
