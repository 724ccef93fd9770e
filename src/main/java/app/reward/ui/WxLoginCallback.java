/*
 * Login listener that moves both results onto RewardManager's main handler. Success runs
 * LoginSuccessTask with this object and the result. Failure passes the message to the
 * CoinActionCallback and logs "re_se_re" "login_wxapp" "fail" with the code.
 */
package app.reward.ui;

import com.cydario.LoginResult;
import com.weldeza.androidcts.RewardManager;

import app.reward.LoginCallback;
import app.stats.Statistics;

public class WxLoginCallback implements LoginCallback {
   public final RewardManager rewardManager;
   public final CoinActionCallback callback;

   public WxLoginCallback(RewardManager rewardManager, CoinActionCallback callback) {
      this.rewardManager = rewardManager;
      this.callback = callback;
   }

   public void onLoginSuccess(LoginResult result) {
      this.rewardManager.mainHandler.post(new LoginSuccessTask(this, result));
   }

   public void onLoginFail(final int code, final String message) {
      this.rewardManager.mainHandler.post(new Runnable() {
         public void run() {
            callback.onError(message);
            Statistics.track("re_se_re", "login_wxapp", "fail", code, message);
         }
      });
   }
}
