/*
 * Wraps a WxManagerHtml.StatusListener so that a received token is saved and the reward init runs
 * before the wrapped listener hears of it. onToken posts a TokenSaveTask to RewardManager's main
 * handler. That task stores a non-empty token the same way LoginSuccessTask does, then calls
 * requestInit with a TokenInitCallback. When init succeeds, the wrapped listener gets onToken with
 * the same token; when it fails, it gets onMessage with the error text. Messages pass straight
 * through, and a null wrapped listener is checked before every call.
 */
package app.reward.ui;

import android.text.TextUtils;

import com.platform.library.utils.CommonDeviceUtil;
import com.cydario.InitResult;
import com.weldeza.androidcts.RewardManager;
import com.wx.loginhtml.WxManagerHtml;

import app.base.ui.AccountStore;
import app.platform.core.base.AppContextHolder;
import app.reward.ApiClient;
import app.reward.InitListener;

public class WxLoginWrapper implements WxManagerHtml.StatusListener {
   public final RewardManager rewardManager;
   public final WxManagerHtml.StatusListener callback;

   public WxLoginWrapper(RewardManager rewardManager, WxManagerHtml.StatusListener callback) {
      this.rewardManager = rewardManager;
      this.callback = callback;
   }

   public void onToken(String token) {
      this.rewardManager.mainHandler.post(new TokenSaveTask(this, token));
   }

   public void onMessage(String msg) {
      if (this.callback != null) {
         this.callback.onMessage(msg);
      }

   }

   /**
    * Keeps an explicit wrapper reference, and its inner TokenInitCallback reaches both the wrapper
    * and the token through this task.
    */
   public class TokenSaveTask implements Runnable {
      public final WxLoginWrapper wrapper;
      public final String token;

      public TokenSaveTask(WxLoginWrapper wrapper, String token) {
         this.wrapper = wrapper;
         this.token = token;
      }

      public void run() {
         // An empty token is not stored, but requestInit still runs, and a success then forwards
         // that empty token.
         if (!TextUtils.isEmpty(this.token)) {
            CommonDeviceUtil.token = "";
            CommonDeviceUtil.token = this.token;
            AccountStore.putString(AppContextHolder.appContext, "money_platform", "t_k", CommonDeviceUtil.token);
            ApiClient.instance.token = this.token;
         }

         this.wrapper.rewardManager.requestInit(new TokenInitCallback(this));
      }

      public class TokenInitCallback implements InitListener {
         public final TokenSaveTask saveTask;

         public TokenInitCallback(TokenSaveTask saveTask) {
            this.saveTask = saveTask;
         }

         public void onResult(InitResult result) {
            if (this.saveTask.wrapper.callback != null) {
               this.saveTask.wrapper.callback.onToken(this.saveTask.token);
            }

         }

         /**
          * The failure code is dropped; only msg is forwarded.
          */
         public void onFail(int code, String msg) {
            if (this.saveTask.wrapper.callback != null) {
               this.saveTask.wrapper.callback.onMessage(msg);
            }

         }
      }
   }
}
