/*
 * Click handler that only finishes the TiXianDialog it was built with.
 */
package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.TiXianDialog;

public class TiXianCloseClick implements View.OnClickListener {
    public final TiXianDialog dialog;

    public TiXianCloseClick(TiXianDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.finish();
    }
}
