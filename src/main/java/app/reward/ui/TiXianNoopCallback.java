/*
 * Confirm listener that ignores both cancel and confirm; its constructor discards the dialog it
 * receives.
 */
package app.reward.ui;

import app.ui.ConfirmListener;

import com.weldeza.androidcts.TiXianDialog;

/**
 * 提现功能
 */
public class TiXianNoopCallback implements ConfirmListener {

    public TiXianNoopCallback(TiXianDialog dialog) {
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
