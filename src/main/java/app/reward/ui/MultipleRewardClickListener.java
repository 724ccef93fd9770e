/*
 * Click handler that calls cancelAction on the dialog before finishing it; the clicked view is not
 * used.
 */
package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.MultipleRewardDialog;

/**
 * 广告看激励点击事件监听器
 */
public class MultipleRewardClickListener implements View.OnClickListener {

    public final MultipleRewardDialog dialog;

    public MultipleRewardClickListener(MultipleRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancelAction();
        dialog.finish();
    }
}
