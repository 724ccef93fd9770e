/*
 * Withdrawal success dialog that shows the float amount from the money extra and offers a reward
 * ad. onCreate builds a RewardListener and a reward session with a fixed tag from RewardManager,
 * and tapping ok_container once loads and shows that session. Closing the ad early shows a tip and
 * finishes, and a failure shows its message and finishes. Progress opens NotifyRewardDialog with
 * the count, calls confirmAction and finishes. The close button appears when the cached config
 * value is 1 or the caller passed shouldClose true.
 */
package com.weldeza.androidcts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.weldeza.androidcts.abcde.R;

import app.reward.ui.AppUtils;
import app.reward.ui.IdleAdActivity;
import app.reward.ui.ResultDialogCloseListener;
import app.config.ConfigCache;
import app.stats.Statistics;
import app.ui.ConfirmActivity;
import app.ui.ConfirmListener;

public class TiXianResultDialog extends IdleAdActivity {

    public RewardManager.RewardAdSession rewardRequest;
    public View okContainer;
    /**
     * Set on the first ok tap so repeat taps cannot load or show the ad twice.
     */
    public boolean claimed = false;

    public final static int ZERO = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ti_xian_result);

        float money = getIntent().getFloatExtra("money", 0.0f);

        TextView tiXianView = findViewById(R.id.ti_xian_hint);
        tiXianView.setText(new StringBuilder().append("提现").append(AppUtils.formatMoney(money)).append("元成功").toString());

        okContainer = findViewById(R.id.ok_container);
        okContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (claimed) {
                    return;
                }
                Statistics.track("ti_xi_ho_ba_cl");
                claimed = true;
                findViewById(com.kwad.sdk.R.id.loading_view).setVisibility(View.VISIBLE);
                // loadAd and show are called back to back on the same session. rewardRequest is
                // assigned later in onCreate, but before any tap can arrive.
                rewardRequest.loadAd(TiXianResultDialog.this);
                rewardRequest.show(TiXianResultDialog.this);
            }
        });
        RewardManager.RewardListener rewardListener = new RewardManager.RewardListener() {
            @Override
            public void onClose() {
                // Each callback posts to the UI thread, so the tip, toast, dialogs and finish run
                // on the main thread whichever thread the session calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showTip(TiXianResultDialog.this, "看完视频，才能领取奖励");
                        finish();
                    }
                });
            }

            @Override
            public void onFail(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToast(TiXianResultDialog.this, message, Toast.LENGTH_SHORT);
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(final int count) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NotifyRewardDialog.start2(TiXianResultDialog.this, count, true);
                        TiXianResultDialog.this.confirmAction();
                        finish();
                    }
                });
            }
        };

        RewardManager.ValueSupplier count = new RewardManager.ValueSupplier() {
            @Override
            public int get() {
                return -1;
            }
        };
        String tag = "ti_xian_hong_bao";
        rewardRequest = RewardManager.instance.createDefaultRewardSession(this, tag, count, rewardListener);

        // Defaults to 0 when the config key is absent, which leaves the close button hidden unless
        // shouldClose is true.
        int openButton = ConfigCache.instance.getInt("ti_xi_ho_ba_cl", ZERO);
        boolean shouldOpen = openButton == 1;
        if (shouldOpen || getIntent().getBooleanExtra("shouldClose", false)) {
            View dialogCloseLayout = findViewById(R.id.dialog_close_layout);
            if (dialogCloseLayout != null) {
                dialogCloseLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.close_dialog).setOnClickListener(new ResultDialogCloseListener(this));
            }
        }
        Statistics.track("sh_ti_xi_ho_ba");
    }


    /**
     * Carries the listener via ConfirmActivity.createIntent. money is the already divided amount,
     * for example 0.3, which onCreate formats.
     */
    public static void show(Context context, boolean shouldClose, float money, ConfirmListener listener) {
        Intent intent = ConfirmActivity.createIntent(context, TiXianResultDialog.class, listener);
        intent.putExtra("state", ZERO);
        intent.putExtra("money", money);
        intent.putExtra("shouldClose", shouldClose);
        context.startActivity(intent);
    }

}
