/*
 * Click handler that only finishes the TiXianDialog it holds; the clicked view is not used.
 */
package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.TiXianDialog;

public class TiXianClickListener implements View.OnClickListener {

    public final TiXianDialog dialog;

    public TiXianClickListener(TiXianDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.finish();
    }
}
