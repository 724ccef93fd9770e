package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.TiXianResultDialog;

/**
 * 提现结果关闭按钮点击监听器
 */
public class ResultDialogCloseListener implements View.OnClickListener {

    public final TiXianResultDialog dialog;

    public ResultDialogCloseListener(TiXianResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Finishes the withdrawal result dialog on any click of the bound view.
        dialog.finish();
    }
}
