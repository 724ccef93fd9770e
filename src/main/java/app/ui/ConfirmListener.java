/*
 * Callbacks that a ConfirmActivity forwards from confirmAction and cancelAction.
 */
package app.ui;

/**
 * Outcome of a ConfirmActivity, told to whoever opened it.
 */
public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
