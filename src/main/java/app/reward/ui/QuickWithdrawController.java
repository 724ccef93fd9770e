/*
 * Sets up an optional quick-withdraw entry in a root view and runs its two Lottie animations. The
 * constructor builds the entry only when the reward config exists and its qw value is 1. Otherwise
 * quickWithdrawLayout stays null, and startAnimation and stopAnimation return right after setting
 * the animating flag. A click opens QuickWithdrawDialog through ConfirmActivity and reports
 * "sh_qu_wi". startAnimation schedules playback 500 ms later on the main-looper handler, and
 * stopAnimation cancels that pending start.
 */
package app.reward.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.cydario.InitResponse;
import com.weldeza.androidcts.RewardManager;
import com.weldeza.androidcts.abcde.R;
import com.weldeza.androidcts.qw.QuickWithdrawDialog;

import app.stats.Statistics;
import app.ui.ConfirmActivity;

public class QuickWithdrawController {
   /**
    * Bound to the main looper, so the delayed animation start runs on the UI thread.
    */
   public Handler handler = new Handler(Looper.getMainLooper());
   public ViewGroup quickWithdrawLayout;
   /**
    * Set by startAnimation and cleared by stopAnimation, even when the layout is absent. The
    * delayed runnable checks it before playing.
    */
   public boolean animating;
   public LottieAnimationView albumAnimView;
   public LottieAnimationView handAnimView;

   public QuickWithdrawController(final Activity activity, View rootView) {
      InitResponse.Data.ConfigInfo configInfo = RewardManager.instance.getConfigInfo();
      if (configInfo == null) {
         return;
      }

      if (configInfo.getQw() != 1) {
         return;
      }

      this.quickWithdrawLayout = rootView.findViewById(R.id.quick_withdraw_layout);
      // Inflated with attachToRoot false, so the view is added to the layout explicitly a few
      // lines below.
      View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_quick_withdraw, this.quickWithdrawLayout, false);
      this.albumAnimView = contentView.findViewById(R.id.album_art);
      this.handAnimView = contentView.findViewById(R.id.hand_click);
      this.quickWithdrawLayout.setVisibility(View.VISIBLE);
      this.quickWithdrawLayout.addView(contentView);
      this.quickWithdrawLayout.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            ConfirmActivity.startWithListener(activity, QuickWithdrawDialog.class, null);
            RewardManager.instance.reportEvent("sh_qu_wi", null);
            Statistics.track("sh_qu_wi");
         }
      });
   }

   public void stopAnimation() {
      this.animating = false;
      if (this.quickWithdrawLayout == null) {
         return;
      }

      this.handler.removeCallbacksAndMessages(null);
      this.albumAnimView.cancelAnimation();
      this.handAnimView.cancelAnimation();
   }

   public void startAnimation() {
      this.animating = true;
      if (this.quickWithdrawLayout == null) {
         return;
      }

      // Pending posts are cleared first, so repeated calls restart the delay rather than queue
      // several starts. For example, calls at 0 and 200 ms give one playback at 700 ms.
      this.handler.removeCallbacksAndMessages(null);
      this.handler.postDelayed(new Runnable() {
         public void run() {
            if (!animating) {
               handler.removeCallbacksAndMessages(null);
               return;
            }

            // setAnimation loads the named asset file. Both views loop at half speed.
            albumAnimView.setAnimation("processing-circle.json");
            albumAnimView.loop(true);
            albumAnimView.setSpeed(0.5F);
            albumAnimView.playAnimation();
            handAnimView.setAnimation("handNormalClick.json");
            handAnimView.loop(true);
            handAnimView.setSpeed(0.5F);
            handAnimView.playAnimation();
         }
      }, 500L);
   }
}
