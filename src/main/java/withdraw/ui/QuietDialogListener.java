/*
 * Confirm listener whose confirm and cancel both do nothing, so closing the withdraw result dialog
 * triggers no further action.
 */
package withdraw.ui;

import com.weldeza.androidcts.qw.QuickWithdrawDialog;

import app.ui.ConfirmListener;

public class QuietDialogListener implements ConfirmListener {
    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }

    public QuietDialogListener(QuickWithdrawDialog.Withdrawer.WithdrawHandler handler) {
    }
}
