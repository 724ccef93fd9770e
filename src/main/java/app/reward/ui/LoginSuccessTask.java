/*
 * Main-thread step after a successful login. It saves a non-empty token to CommonDeviceUtil, to
 * the "money_platform" account store and to ApiClient, and saves the user info and its coin count
 * when present. It then calls the owner's callback and logs "re_se_re" "login_wxapp" "succeed".
 */
package app.reward.ui;

import android.text.TextUtils;

import com.platform.library.utils.CommonDeviceUtil;
import com.cydario.BaseResult;
import com.cydario.LoginResult;

import app.base.ui.AccountStore;
import app.platform.core.base.AppContextHolder;
import app.reward.ApiClient;
import app.stats.Statistics;
import app.util.DaemonUtils;

public class LoginSuccessTask implements Runnable {
   public final WxLoginCallback owner;
   public final LoginResult result;

   public LoginSuccessTask(WxLoginCallback owner, LoginResult result) {
      this.owner = owner;
      this.result = result;
   }

   public void run() {
      CoinActionCallback callback = this.owner.callback;
      // TextUtils.isEmpty covers both null and "". Either leaves the stored token unchanged, yet
      // the login is still reported as a success below.
      if (!TextUtils.isEmpty(result.token)) {
         String token = result.token;
         CommonDeviceUtil.token = "";
         CommonDeviceUtil.token = token;
         AccountStore.putString(AppContextHolder.appContext, "money_platform", "t_k", CommonDeviceUtil.token);
         ApiClient.instance.token = result.token;
      }

      BaseResult.UserInfo userInfo = result.userInfo;
      if (userInfo != null) {
         UserInfoStore.instance.saveUserInfo(userInfo);
         DaemonUtils.putPrefInt("total_coins", result.userInfo.coins);
      }

      callback.onSuccess();
      Statistics.track("re_se_re", "login_wxapp", "succeed");
   }
}
