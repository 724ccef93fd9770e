/*
 * Confirm listener whose cancel and confirm both do nothing; the dialog passed to the constructor
 * is not stored.
 */
package app.reward.ui;

import app.ui.ConfirmListener;

import com.weldeza.androidcts.TiXianDialog;

/**
 * 提现功能
 */
public class TiXianEmptyCallback implements ConfirmListener {

    public TiXianEmptyCallback(TiXianDialog dialog) {
        // noop
    }

    @Override
    public void onCancel() {
        // noop
    }

    @Override
    public void onConfirm() {
        // noop
    }
}
