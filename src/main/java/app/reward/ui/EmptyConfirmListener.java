package app.reward.ui;

import app.ui.ConfirmListener;

/**
 * A ConfirmListener whose confirm and cancel callbacks both do nothing.
 */
public class EmptyConfirmListener implements ConfirmListener {
   public EmptyConfirmListener(IdleTimerActivity activity) {
   }

   public void onConfirm() {
   }

   public void onCancel() {
   }
}
