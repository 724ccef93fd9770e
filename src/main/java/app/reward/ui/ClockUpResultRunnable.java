/*
 * Runs after a withdraw completes. If the dialog is alive, it reloads the clock status, shows
 * TiXianResultDialog with the amount for the current day count, and finishes the dialog. A dead
 * dialog makes the runnable do nothing.
 */
package app.reward.ui;

import com.cydario.ClockInitResponse;
import com.cydario.ClockInitResult;
import com.weldeza.androidcts.ClockUpDialog;
import com.weldeza.androidcts.TiXianResultDialog;

import app.ui.ConfirmListener;

public class ClockUpResultRunnable implements Runnable {

    public final ClockUpWithdrawListener owner;

    public ClockUpResultRunnable(ClockUpWithdrawListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.dialog.isAlive()) {
            owner.dialog.loadClockStatus();
            ClockUpDialog dialog = owner.dialog;
            // Default amount, used when the result, its status or its item list is null, or when
            // no item matches the day count.
            float money = 0.3F;
            ClockInitResult clockInitResult = dialog.clockInitResult;
            if (clockInitResult != null && clockInitResult.status != null && clockInitResult.itemList != null) {
                for (ClockInitResponse.Item item : clockInitResult.itemList) {
                    if (dialog.clockInitResult.status.days == item.days) {
                        // The first item whose days equals status.days wins. Its money is divided
                        // by 100; for example 30 becomes 0.3.
                        money = item.money / 100F;
                        break;
                    }
                }
            }
            TiXianResultDialog.show(dialog, true, money, new ConfirmListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {

                }
            });
            owner.dialog.finish();
        }
    }
}
