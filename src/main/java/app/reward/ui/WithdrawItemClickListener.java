/*
 * Click handler for one withdraw record. It marks the details activity for reload and parses the
 * record id as an int. It then posts a WithdrawRetryTask with a CashObserver to ApiClient's
 * handler and opens LoadingDialog through ConfirmActivity.
 */
package app.reward.ui;

import android.view.View;

import com.cydario.WithdrawDetailsResult;
import com.weldeza.androidcts.LoadingDialog;
import com.weldeza.androidcts.RewardManager;
import com.weldeza.androidcts.TiXianDetailsActivity.DetailsAdapter;

import app.reward.ApiClient;
import app.reward.WithdrawRetryTask;
import app.ui.ConfirmActivity;
import app.ui.ConfirmListener;

public class WithdrawItemClickListener implements View.OnClickListener {
   public final DetailsAdapter adapter;
   public final WithdrawDetailsResult.Details details;

   public WithdrawItemClickListener(DetailsAdapter adapter, WithdrawDetailsResult.Details details) {
      this.adapter = adapter;
      this.details = details;
   }

   public void onClick(View v) {
      // needsReload is set before the retry, so it stays set even when the id fails to parse.
      this.adapter.activity.needsReload = true;

      try {
         // A null or non-numeric id, such as "12a", throws here. The catch ignores it and no retry
         // is posted, but the loading dialog still opens below.
         int cashId = Integer.parseInt(this.details.id);
         RewardManager rewardManager = RewardManager.instance;
         // Both callbacks of this CoinActionCallback do nothing.
         CoinActionCallback retryCallback = new CoinActionCallback() {
            public void onError(String msg) {
            }

            public void onSuccess() {
            }
         };
         ApiClient apiClient = ApiClient.instance;
         CashObserver resultCallback = new CashObserver(rewardManager, retryCallback);
         apiClient.handler.post(new WithdrawRetryTask(apiClient, cashId, resultCallback));
      } catch (Exception e) {
      }

      this.adapter.activity.startActivity(ConfirmActivity.createIntent(this.adapter.activity, LoadingDialog.class, new ConfirmListener() {
         public void onConfirm() {
         }

         public void onCancel() {
         }
      }));
   }
}
