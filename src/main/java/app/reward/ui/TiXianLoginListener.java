/*
 * Outcome listener for the login step of a TiXianDialog withdrawal: it keeps the withdrawal option
 * chosen beforehand and, once login is confirmed, starts that withdrawal through
 * TiXianDialog.startWithdraw.
 */
package app.reward.ui;

import app.ui.ConfirmListener;

import com.cydario.WithdrawConfigureResponse;
import com.weldeza.androidcts.TiXianDialog;

public class TiXianLoginListener implements ConfirmListener {

    public final TiXianDialog dialog;
    /**
     * The option handed back to startWithdraw; held from construction until confirm.
     */
    public final WithdrawConfigureResponse.Data.Info info;

    public TiXianLoginListener(TiXianDialog dialog, WithdrawConfigureResponse.Data.Info info) {
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public void onConfirm() {
        // The true flag is passed on to startWithdraw. Cancel does nothing.
        TiXianDialog.startWithdraw(dialog, this.info, true);
    }

    @Override
    public void onCancel() {
    }
}
