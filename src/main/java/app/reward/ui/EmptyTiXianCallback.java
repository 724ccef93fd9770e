/*
 * A ConfirmListener whose cancel and confirm both do nothing; the dialog passed to its constructor
 * is not kept.
 */
package app.reward.ui;

import app.ui.ConfirmListener;
import com.weldeza.androidcts.TiXianDialog;

public class EmptyTiXianCallback implements ConfirmListener {
    public EmptyTiXianCallback(TiXianDialog dialog) {
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }
}
