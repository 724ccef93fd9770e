/*
 * Passes loaded withdraw options to the TiXianDialog only while it reports itself alive, so
 * results that arrive after it closes are dropped; failures are ignored.
 */
package app.reward.ui;

import com.cydario.WithdrawConfigureResponse;
import com.weldeza.androidcts.TiXianDialog;

import java.util.List;

public class TiXianConfigCallback implements WithdrawInfoCallback {
    public final TiXianDialog dialog;

    public TiXianConfigCallback(TiXianDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoaded(List<WithdrawConfigureResponse.Data.Info> withdrawConfigInfo) {
        if (dialog.isAlive()) {
            dialog.showOptions(withdrawConfigInfo, false);
        }
    }

    @Override
    public void onFail(String message) {

    }
}
