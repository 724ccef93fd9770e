/*
 * Reports a withdraw attempt's outcome to a TaskTiXianDialog on its UI thread. An error shows the
 * message as a short toast, calls onWithdrawFailed and finishes the dialog. Success shows
 * TiXianResultDialog with the amount and calls onWithdrawSucceeded before finishing. Either branch
 * does nothing if the dialog is no longer alive when the runnable runs, and onShow does nothing.
 */
package app.reward.ui;

import android.widget.Toast;

import com.cydario.WithdrawResult;
import com.weldeza.androidcts.TaskTiXianDialog;
import com.weldeza.androidcts.TiXianResultDialog;

import app.ui.ConfirmListener;

public class WithdrawDialogCallback implements WithdrawListener {
   public final TaskTiXianDialog dialog;
   public final int amount;

   public WithdrawDialogCallback(TaskTiXianDialog dialog, int amount) {
      this.dialog = dialog;
      this.amount = amount;
   }

   public void onError(final String message) {
      this.dialog.runOnUiThread(new Runnable() {
         public void run() {
            if (dialog.isAlive()) {
               AppUtils.showToast(dialog, message, Toast.LENGTH_SHORT);
               dialog.onWithdrawFailed();
               dialog.finish();
            }
         }
      });
   }

   public void onSuccess(WithdrawResult result) {
      this.dialog.runOnUiThread(new Runnable() {
         public void run() {
            if (dialog.isAlive()) {
               // amount is divided by 100, so 150 becomes 1.5F. The result dialog's listener
               // ignores both of its callbacks.
               TiXianResultDialog.show(dialog, true, amount / 100.0F, new ConfirmListener() {
                  public void onConfirm() {
                  }

                  public void onCancel() {
                  }
               });
               dialog.onWithdrawSucceeded();
               dialog.finish();
            }
         }
      });
   }

   public void onShow() {
   }
}
