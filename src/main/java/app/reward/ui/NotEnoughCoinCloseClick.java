/*
 * Close-button handler for the not-enough-coin dialog that only finishes it, with no listener call
 * or state change.
 */
package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.NotEnoughCoinDialog;

public class NotEnoughCoinCloseClick implements View.OnClickListener {
    public final NotEnoughCoinDialog dialog;

    public NotEnoughCoinCloseClick(NotEnoughCoinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.finish();
    }
}
