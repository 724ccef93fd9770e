package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.TiXianRewardDialog;

/**
 * 提现奖励关闭按钮点击监听器
 */
public class TiXianRewardCloseListener implements View.OnClickListener {

    public final TiXianRewardDialog dialog;

    public TiXianRewardCloseListener(TiXianRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Finishes the withdrawal reward dialog on any click of the bound view.
        dialog.finish();
    }
}
