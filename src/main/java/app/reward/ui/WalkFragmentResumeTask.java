package app.reward.ui;

import com.weldeza.androidcts.WalkFragment;

/**
 * Runnable that starts the fragment's walkManAnimation only if the fragment's resumed flag is set
 * when it runs; otherwise it does nothing.
 */
public class WalkFragmentResumeTask implements Runnable {
   public final WalkFragment fragment;

   public WalkFragmentResumeTask(WalkFragment fragment) {
      this.fragment = fragment;
   }

   public void run() {
      if (this.fragment.resumed) {
         this.fragment.walkManAnimation.start();
      }

   }
}
