/*
 * Runs on the dialog's UI thread after a successful earn-mode reply. It stores the response's list
 * in the dialog's earnModeList and then calls refreshView, in that order, so the redraw sees the
 * new list.
 */
package withdraw.ui;

import com.weldeza.androidcts.qw.EarnModeResponse;
import com.weldeza.androidcts.qw.QuickWithdrawDialog;

public class EarnModeUpdateTask implements Runnable {

    public final QuickWithdrawDialog.EarnModeLoader owner;
    public final EarnModeResponse response;

    @Override
    public void run() {
        owner.dialog.earnModeList = response.getData().getList();
        QuickWithdrawDialog.refreshView(owner.dialog);
    }

    public EarnModeUpdateTask(QuickWithdrawDialog.EarnModeLoader owner, EarnModeResponse response) {
        this.owner = owner;
        this.response = response;
    }
}
