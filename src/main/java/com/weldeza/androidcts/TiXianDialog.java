/*
 * Withdraw dialog that lists coin-to-money options and starts a withdrawal for the one tapped.
 * onCreate renders the built-in options with showOptions(options, true). onResume shows the
 * current coin and money totals and posts a WithdrawConfigureTask whose TiXianConfigCallback is
 * bound to this dialog. showOptions hides options cheaper than the saved min_ti_xian_coins and,
 * when doNotAnimate is false, saves the first option's coins and money as the new minimum.
 * startWithdraw then branches on coins and WeChat binding.
 */
package com.weldeza.androidcts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cydario.BaseResult;
import com.cydario.WithdrawConfigureResponse;
import com.weldeza.androidcts.abcde.R;

import app.reward.ApiClient;
import app.reward.WithdrawConfigureTask;
import app.reward.ui.AppUtils;
import app.reward.ui.DialogDismissClick;
import app.reward.ui.EmptyTiXianCallback;
import app.reward.ui.IdleAdActivity;
import app.reward.ui.TiXianCallback;
import app.reward.ui.TiXianCloseClick;
import app.reward.ui.TiXianConfigCallback;
import app.reward.ui.TiXianLoginListener;
import app.reward.ui.TiXianProgressTimer;
import app.reward.ui.UserInfoStore;
import app.reward.ui.MainThreadRewardCallback;
import app.stats.Statistics;
import app.ui.ConfirmActivity;
import app.ui.ConfirmListener;
import app.util.DaemonUtils;

import java.util.ArrayList;
import java.util.List;

public class TiXianDialog extends IdleAdActivity {

    /**
     * Built-in list rendered by onCreate; showOptions replaces it with whatever list it is given.
     */
    public List<WithdrawConfigureResponse.Data.Info> options = new ArrayList<WithdrawConfigureResponse.Data.Info>() {{
        add(new WithdrawConfigureResponse.Data.Info(1001, 3000, 30, "0.3元"));
        add(new WithdrawConfigureResponse.Data.Info(1002, 10000, 100, "1元"));
        add(new WithdrawConfigureResponse.Data.Info(1003, 19000, 200, "2元"));
        add(new WithdrawConfigureResponse.Data.Info(1004, 27000, 300, "3元"));
        add(new WithdrawConfigureResponse.Data.Info(1005, 45000, 500, "5元"));
        add(new WithdrawConfigureResponse.Data.Info(1006, 90000, 1000, "10元"));
        add(new WithdrawConfigureResponse.Data.Info(1007, 200000, 3000, "30元"));
    }};
    public CountDownTimer countDownTimer;
    public TextView allCoinsView;
    public TextView allMoneyView;
    public ProgressBar progressBar;
    public TextView progressText;

    public final static int ZERO = 0;


    /**
     * Starts this dialog with no ConfirmListener.
     */
    public static void show(Context context) {
        ConfirmActivity.startWithListener(context, TiXianDialog.class, null);
    }


    /**
     * Opens NotEnoughCoinDialog when the total falls short, a progress timer and cashOut when
     * WeChat is bound, and WechatLoginDialog with the option otherwise. For example, with 2000
     * coins and an option costing 3000, NotEnoughCoinDialog gets the cost and the amount divided
     * by 100 as a float, so 30 becomes 0.3.
     */
    public static void startWithdraw(TiXianDialog activity, WithdrawConfigureResponse.Data.Info info, boolean doNotShowEnoughDialog) {
        RewardManager.instance.reportEvent("ti_xi_cl", null);
        Statistics.track("ti_xi_cl");
        int currCoins = RewardManager.instance.getTotalCoins();
        if (currCoins < info.number) {
            int cashMoney = info.money;
            float money = cashMoney / 100.0f;
            ConfirmListener confirmListener = new EmptyTiXianCallback(activity);
            Intent intent = ConfirmActivity.createIntent(activity, NotEnoughCoinDialog.class, confirmListener);
            intent.putExtra("coins", info.number);
            intent.putExtra("money", money);

            activity.startActivity(intent);
        } else {
            boolean isWechat = false;
            // A null userInfo counts as not bound.
            BaseResult.UserInfo userInfo = UserInfoStore.instance.userInfo;
            if (userInfo != null) {
                isWechat = userInfo.isWechat == 1;
            }
            if (isWechat) {
                int money = info.money;
                int cashId = info.id;
                // The progress views are looked up and stored on the dialog before the timer
                // starts. cashOut then gets the option's coin cost, its amount in hundredths and
                // its id, with TiXianCallback reporting the result.
                activity.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
                activity.progressText = activity.findViewById(R.id.progress_text);
                activity.progressBar = activity.findViewById(R.id.progress_bar);
                activity.countDownTimer = new TiXianProgressTimer(activity, 6000, 30);
                activity.countDownTimer.start();
                RewardManager.instance.cashOut(activity, info.number, money, cashId, new TiXianCallback(activity, money));
            } else {
                WechatLoginDialog.start(activity, new TiXianLoginListener(activity, info));
            }
        }
    }

    /**
     * Clears the options layout and adds one row per shown option. For example, with a saved
     * minimum of 10000 the 3000-coin option is skipped, and with no saved value the default of 0
     * shows all options. The minimum is written only when the list is non-empty and doNotAnimate
     * is false, and it comes from the first element rather than the smallest, so list order
     * matters.
     */
    public final void showOptions(List<WithdrawConfigureResponse.Data.Info> opts, boolean doNotAnimate) {
        this.options = opts;
        LinearLayout optionsLayout = findViewById(R.id.options);
        optionsLayout.removeAllViews();

        int lastMinCoins = DaemonUtils.getPrefInt("min_ti_xian_coins", ZERO);

        for (final WithdrawConfigureResponse.Data.Info item : opts) {
            if (item.number < lastMinCoins) {
                continue;
            }
            View itemView = getLayoutInflater().inflate(R.layout.view_ti_xian_item, optionsLayout, false);
            optionsLayout.addView(itemView);

            TextView coinView = itemView.findViewById(R.id.coins);
            TextView moneyView = itemView.findViewById(R.id.money);
            itemView.findViewById(R.id.ti_xian_button);

            coinView.setText("" + item.number);
            moneyView.setText(item.title);
            // Each row captures its own final item, so a tap withdraws the option that row shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startWithdraw(TiXianDialog.this, item, false);
                }
            });
        }
        if (!opts.isEmpty() && !doNotAnimate) {
            DaemonUtils.putPrefInt("min_ti_xian_coins", opts.get(ZERO).number);
            DaemonUtils.putPrefInt("min_ti_xian_money", opts.get(ZERO).money);
        }
    }

    /**
     * Shows a failure toast and then closes the dialog.
     */
    public final void showWithdrawFailed() {
        AppUtils.showToast(this, "提现失败，请稍后重试", Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ti_xian);
        allCoinsView = findViewById(R.id.all_coins);
        allMoneyView = findViewById(R.id.all_money);

        TextView noticeView = findViewById(R.id.notice);
        // Underlined link text; tapping it opens a plain Dialog with the notice layout, whose
        // agree button is wired to DialogDismissClick.
        noticeView.setText(Html.fromHtml(new StringBuilder().append("<u>").append("微信提现须知").append("</u>").toString()));
        noticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(TiXianDialog.this);
                View view = LayoutInflater.from(TiXianDialog.this).inflate(R.layout.view_notice, null);
                dialog.setContentView(view);
                view.findViewById(R.id.agree).setOnClickListener(new DialogDismissClick(TiXianDialog.this, dialog));
                dialog.show();
            }
        });

        // A tap on the all view behaves like the back key.
        findViewById(R.id.all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TiXianDialog.this.onBackPressed();
            }
        });
        // The empty listener makes the content clickable, so taps inside it are consumed and do
        // not fall through to an enclosing clickable view such as all.
        findViewById(R.id.dialog_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Passing true renders the built-in list without overwriting the saved minimum.
        showOptions(options, true);

        View dialogCloseLayout = findViewById(R.id.dialog_close_layout);
        if (dialogCloseLayout != null) {
            dialogCloseLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.close_dialog).setOnClickListener(new TiXianCloseClick(this));
        }
        RewardManager.instance.reportEvent("sh_ti_xi", null);
        Statistics.track("sh_ti_xi");
    }

    @Override
    public void onResume() {
        super.onResume();
        RewardManager rewardManager = RewardManager.instance;
        int totalCoins = rewardManager.getTotalCoins();
        allCoinsView.setText("" + totalCoins);
        float totalMoney = rewardManager.getTotalMoney();
        allMoneyView.setText(new StringBuilder().append("(≈").append(AppUtils.formatMoney(totalMoney)).append("元)").toString());

        TiXianConfigCallback callback = new TiXianConfigCallback(this);
        ApiClient apiClient = ApiClient.instance;
        MainThreadRewardCallback request = new MainThreadRewardCallback(rewardManager, callback);
        apiClient.handler.post(new WithdrawConfigureTask(apiClient, request));
    }

    /**
     * Returns true to the base class's back hook for this dialog.
     */
    @Override
    public boolean interceptBack() {
        return true;
    }

}
