package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.AllHighHongBaoDialog;

/**
 * 红包弹框开启按钮点击监听器
 */
public class HongBaoOpenListener implements View.OnClickListener {

    public final AllHighHongBaoDialog dialog;

    public HongBaoOpenListener(AllHighHongBaoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Delegates to the dialog's static requestRewardAd. The clicked view is unused.
        AllHighHongBaoDialog.requestRewardAd(dialog);
    }
}
