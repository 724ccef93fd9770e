/*
 * Confirmation dialog for a task withdrawal, opened by TaskRewardActivity with cashId and money
 * (hundredths of the displayed amount) as extras. Tapping get_reward withdraws at once when the
 * stored user info marks WeChat as bound, and otherwise opens WechatLoginDialog with a
 * TaskTiXianLoginListener. The withdraw result comes back through WithdrawDialogCallback.
 * onWithdrawSucceeded and onWithdrawFailed then end the dialog through the base class's
 * confirmAction or cancelAction.
 */
package com.weldeza.androidcts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.kwad.sdk.R;
import com.cydario.BaseResult;

import app.reward.ui.AppUtils;
import app.reward.ui.IdleAdActivity;
import app.reward.ui.TaskTiXianLoginListener;
import app.reward.ui.UserInfoStore;
import app.reward.ui.WithdrawCloseListener;
import app.reward.ui.WithdrawDialogCallback;
import app.ui.ConfirmActivity;

public class TaskTiXianDialog extends IdleAdActivity {

    public int cashId;
    public int money;

    public final static int ZERO = 0;

    /**
     * Does nothing once the activity is no longer alive. Otherwise it shows the loading view and
     * passes zero as the coin count, unlike TiXianDialog, which passes the option's coin cost.
     */
    public final void submitWithdraw() {
        if (!isAlive()) {
            return;
        }
        findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        int number = ZERO;
        RewardManager.instance.cashOut(this, number, money, cashId, new WithdrawDialogCallback(this, money));
    }

    public final void onWithdrawFailed() {
        cancelAction();
    }

    public final void onWithdrawSucceeded() {
        confirmAction();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.weldeza.androidcts.abcde.R.layout.dialog_task_ti_xian);
        // Both extras default to -1 when missing.
        cashId = getIntent().getIntExtra("cashId", -1);
        money = getIntent().getIntExtra("money", -1);

        TextView moneyView = findViewById(com.weldeza.androidcts.abcde.R.id.money);
        // money is in hundredths, so 300 becomes 3.0 before formatting.
        moneyView.setText(String.valueOf(AppUtils.formatMoney(money / 100.0f)));

        findViewById(com.weldeza.androidcts.abcde.R.id.get_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null userInfo counts as not bound, which sends the user to login first.
                boolean isWechat = false;
                BaseResult.UserInfo userInfo = UserInfoStore.instance.userInfo;
                if (userInfo != null) {
                    isWechat = userInfo.isWechat == 1;
                }
                if (isWechat) {
                    RewardManager.instance.reportEvent("ta_ti_xi_di_cl", "1");
                    submitWithdraw();
                } else {
                    RewardManager.instance.reportEvent("ta_ti_xi_di_cl", "0");
                    Intent intent = ConfirmActivity.createIntent(TaskTiXianDialog.this,
                            WechatLoginDialog.class, new TaskTiXianLoginListener(TaskTiXianDialog.this));
                    intent.putExtra("from", 2);
                    startActivity(intent);
                }
            }
        });

        // The close layout is optional, so the close click is wired only when the layout has it.
        View dialogCloseLayout = findViewById(com.weldeza.androidcts.abcde.R.id.dialog_close_layout);
        if (dialogCloseLayout != null) {
            dialogCloseLayout.setVisibility(View.VISIBLE);
            findViewById(com.weldeza.androidcts.abcde.R.id.close_dialog).setOnClickListener(new WithdrawCloseListener(this));
        }

        RewardManager.instance.reportEvent("sh_ta_ti_xi", null);
    }

}
