/*
 * Claims the coins for a watched rewarded ad. It packs the ad's ecpm values, request id, source
 * and placement id into a params map, maps placementId to a code id through RewardManager, and
 * posts a GetCoinsTask to ApiClient's handler. Both outcomes come back on RewardManager's main
 * handler: success goes to RewardManager.handleCoinsResult with the caller's listener, and failure
 * goes to the listener's onFail. Each outcome is logged under "re_se_re" "receive".
 */
package app.reward.ui;

import com.platform.ta.api.AdInfo;
import com.cydario.GetCoinsResult;
import com.weldeza.androidcts.RewardManager;

import app.reward.ApiClient;
import app.reward.GetCoinsListener;
import app.reward.GetCoinsTask;
import app.stats.Statistics;

import java.util.HashMap;

public class ReceiveRewardTask implements Runnable {
   public final RewardManager rewardManager;
   public final AdInfo adInfo;
   public final String placementId;
   public final RewardManager.RewardListener callback;

   public ReceiveRewardTask(RewardManager rewardManager, AdInfo adInfo, String placementId, RewardManager.RewardListener callback) {
      this.rewardManager = rewardManager;
      this.adInfo = adInfo;
      this.placementId = placementId;
      this.callback = callback;
   }

   public void run() {
      HashMap params = new HashMap();
      params.put("ecpm", this.adInfo.getPreEcpm());
      params.put("defaultEcpm", this.adInfo.getDefaultEcpm());
      params.put("reqId", this.adInfo.getRequestId());
      params.put("from", this.adInfo.getAdSource());
      params.put("placementId", this.adInfo.getPlacementId());
      ApiClient apiClient = ApiClient.instance;
      // The code id comes from the placementId passed to the constructor, not from the adInfo
      // placement id stored in the map.
      int codeId = this.rewardManager.getCodeId(this.placementId);
      GetCoinsListener getCoinsListener = new GetCoinsListener() {
         public void onResult(final GetCoinsResult result) {
            // Posted to the main handler, so result handling and the listener run on that
            // handler's thread rather than on the thread that delivered the result.
            rewardManager.mainHandler.post(new Runnable() {
               public void run() {
                  RewardManager.handleCoinsResult(rewardManager, callback, result);
                  Statistics.track("re_se_re", "receive", "succeed");
               }
            });
         }

         public void onFail(final int code, final String message) {
            rewardManager.mainHandler.post(new Runnable() {
               public void run() {
                  callback.onFail(message);
                  Statistics.track("re_se_re", "receive", "fail", code, message);
               }
            });
         }
      };
      apiClient.handler.post(new GetCoinsTask(apiClient, codeId, params, getCoinsListener));
   }
}
