package app.reward.ui;

import com.cydario.WithdrawConfigureResponse;
import com.weldeza.androidcts.RewardManager;
import com.weldeza.androidcts.WalkFragment;

import java.util.List;

import app.util.DaemonUtils;

public class WithdrawConfigListener implements WithdrawInfoCallback {
   public WithdrawConfigListener(WalkFragment fragment) {
   }

   /**
    * Only the first entry is stored, as the minimum coins and money, and cash-out is marked open
    * (RI reads it). An empty list or a failure keeps the old values.
    */
   public void onLoaded(List<WithdrawConfigureResponse.Data.Info> infos) {
      if (infos.isEmpty()) {
         return;
      }
      DaemonUtils.putPrefInt("min_ti_xian_coins", infos.get(0).number);
      DaemonUtils.putPrefInt("min_ti_xian_money", infos.get(0).money);
      RewardManager.instance.cashOutOpen = true;
   }

   public void onFail(String err) {
   }
}
