/*
 * Click handler that dismisses the given Dialog; the TiXianDialog passed to the constructor is
 * neither stored nor used.
 */
package app.reward.ui;

import android.app.Dialog;
import android.view.View;

import com.weldeza.androidcts.TiXianDialog;

public class DialogDismissClick implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClick(TiXianDialog activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
