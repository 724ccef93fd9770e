/*
 * Runnable that shows the given message as a short toast on the owner's TiXianDetailsActivity. It
 * then makes the empty text visible with a fixed string, the same string WithdrawListUpdateTask
 * sets for an empty list.
 */
package app.reward.ui;

import android.view.View;
import android.widget.Toast;

import com.weldeza.androidcts.TiXianDetailsActivity;
import com.weldeza.androidcts.ReloadListener;

public class WithdrawEmptyTask implements Runnable {
   public final ReloadListener owner;
   public final String message;

   public WithdrawEmptyTask(ReloadListener owner, String message) {
      this.owner = owner;
      this.message = message;
   }

   public void run() {
      TiXianDetailsActivity activity = this.owner.activity;
      AppUtils.showToast(activity, this.message, Toast.LENGTH_SHORT);
      activity.emptyText.setVisibility(View.VISIBLE);
      activity.emptyText.setText("\u8fd8\u6ca1\u6709\u63d0\u73b0\u8bb0\u5f55");
   }
}
