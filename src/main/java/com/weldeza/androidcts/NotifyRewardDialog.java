/*
 * Shows a reward dialog that counts a progress bar and a coin total up to the "coins" extra over
 * 1.5 seconds, then lets the user close it and picks a follow-up action. onCreate fills the hint
 * texts and starts a CountDownTimer whose onTick and onFinish drive the bar and the coin text. It
 * also shows a dialog ad at once. When the timer ends, the "showNext" extra decides whether
 * tapping the bar leads to another reward through RewardClickListener or to
 * NotifyRewardClickListener, which comes with a looping text animation. finished records that the
 * count-up has ended for interceptBack, and onStop cancels any running animator.
 */
package com.weldeza.androidcts;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cydario.BaseResponse;
import com.weldeza.androidcts.abcde.R;

import app.view.anim.util.AnimationHelper;
import app.lang.text.util.StringHelper;
import app.reward.ui.AppUtils;
import app.reward.ui.HongBaoPanel;
import app.reward.ui.IdleAdActivity;
import app.reward.ui.NotifyRewardClickListener;
import app.reward.ui.NotifyRewardCloseListener;
import app.reward.ui.RewardClickListener;
import app.reward.ui.UserInfoStore;

import java.util.List;

public class NotifyRewardDialog extends IdleAdActivity {
    public static final int requestCode = 0;
    public TextView progressText;
    public TextView coinHint;
    public TextView tiXianHint;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_notify_reward);
        // A missing "coins" extra gives 0, so the dialog then counts up to +0.
        int coins = getIntent().getIntExtra("coins", 0);

        coinHint = findViewById(R.id.coin_hint);
        tiXianHint = findViewById(R.id.ti_xian_hint);

        RewardManager rm = RewardManager.instance;
        // The shortfall hint replaces the layout's own texts only when ads are enabled in
        // RewardManager.
        if (rm.isAdEnabled()) {
            coinHint.setText(StringHelper.newBuilder("还差").append(rm.getRemainingCoins()).toString());
            tiXianHint.setText("即可提现");
        }
        final int duration = 1500;
        TextView getCoinHint = findViewById(R.id.get_coin_hint);
        progressText = findViewById(R.id.progress_text);
        progressBar = findViewById(R.id.progress_bar);
        View progressLayout = findViewById(R.id.progress_layout);

        // The tick interval is duration / 50 = 30 ms, so the timer ticks about 50 times.
        CountDownTimer timer = new CountDownTimer(duration, duration / 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed milliseconds times 2 / 30 maps 0..1500 ms onto 0..100; e.g. with 750 ms
                // left, 750 * 2 / 30 = 50.
                int progress = (int) ((duration - millisUntilFinished) * 2L / 30);
                // The animated setProgress overload exists only from API 24 (N), so older devices
                // jump straight to the value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(progress, true);
                } else {
                    progressBar.setProgress(progress);
                }
                // The coins shown scale with progress using integer division: with 200 coins at
                // progress 50, 50 * 200 / 100 gives +100.
                getCoinHint.setText(StringHelper.newBuilder("+").append((progress * finalCoins) / 100).toString());
            }

            @Override
            public void onFinish() {
                // onFinish sets the exact total and 100, because the last tick can fall short of
                // the full elapsed time.
                getCoinHint.setText(StringHelper.newBuilder("+").append(finalCoins).toString());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(100, true);
                } else {
                    progressBar.setProgress(100);
                }
                // From here on interceptBack returns true.
                finished = true;
                View closeLayout = findViewById(R.id.dialog_close_layout);
                // Guarded because the layout may lack the close area; the close listener is
                // attached only when it exists.
                if (closeLayout != null) {
                    closeLayout.setVisibility(View.VISIBLE);
                    View close = findViewById(R.id.close_dialog);
                    close.setOnClickListener(new NotifyRewardCloseListener(NotifyRewardDialog.this));
                }

                final View progressHintLayout = findViewById(R.id.progress_hint_layout);
                boolean showNext = getIntent().getBooleanExtra("showNext", false);
                boolean showTaskProgress = getIntent().getBooleanExtra("showTaskProgress", false);
                if (showNext || showTaskProgress) {
                    List<BaseResponse.UserStatus.Task> taskList = UserInfoStore.instance.getTaskList();
                    if (taskList != null && taskList.size() == 1) {
                        final BaseResponse.UserStatus.Task task = taskList.get(0);
                        if (task.task_list != null && task.task_list.size() == 1) {
                            BaseResponse.UserStatus.Task.Item item = task.task_list.get(0);
                            if ("co_cl".equals(item.id)) {
                                int speed = Integer.parseInt(item.getSpeed()); // 完成的
                                int max = Integer.parseInt(item.getNeed());
                            }
                        }
                    }
                }

                // A follow-up reward is offered only when a slot key is picked, maps to a positive
                // number and ads are enabled; otherwise both branches fall back to the same plain
                // accept button.
                if (showNext) {
                    final String key = HongBaoPanel.pickRewardSlot();
                    int rewardNumber = key != null ? RewardManager.instance.getNumberForCode(key) : 0;
                    if (rewardNumber > 0 && RewardManager.instance.isAdEnabled()) {
                        // The money figure is max coins / 100000, so 50000 coins show as 0.5
                        // before AppUtils.formatMoney formats it.
                        progressText.setText(StringHelper.newBuilder("再领取最高").append(RewardManager.instance.getMaxCoins()).append("金币\n(≈").append(AppUtils.formatMoney(RewardManager.instance.getMaxCoins() / 100000.0F)).append("元)").toString());
                        findViewById(R.id.ic_video).setVisibility(View.VISIBLE);
                        progressBar.setOnClickListener(new RewardClickListener(NotifyRewardDialog.this, key));
                    } else {
                        // The loop starts only while the activity is alive, and its Animator is
                        // kept so that onStop can cancel it.
                        if (isAlive()) {
                            animator = AnimationHelper.startLoop(progressText);
                        }
                        progressText.setText("开心收下");
                        progressBar.setOnClickListener(new NotifyRewardClickListener(NotifyRewardDialog.this));
                    }
                } else {
                    if (isAlive()) {
                        animator = AnimationHelper.startLoop(progressText);
                    }
                    progressText.setText("开心收下");
                    progressBar.setOnClickListener(new NotifyRewardClickListener(NotifyRewardDialog.this));
                }
                progressHintLayout.setVisibility(View.VISIBLE);
            }

            // Copies coins into the anonymous timer so onTick and onFinish can read it; the field
            // is set when the timer is built, before start.
            final int finalCoins = coins;
        };
        timer.start();

        // The ad is requested right away, alongside the count-up, into the ad_layout container.
        DialogAdManager.instance.showAd(NotifyRewardDialog.this, findViewById(R.id.ad_layout));

    }

    public ProgressBar progressBar;

    /**
     * Starts the dialog with the coin total and the follow-up flag; "showTaskProgress" is not put
     * here, so it reads false.
     */
    public static void start2(Context context, int coins, boolean showNext) {
        Intent i = new Intent(context, NotifyRewardDialog.class);
        i.putExtra("coins", coins);
        i.putExtra("showNext", showNext);
        context.startActivity(i);
    }

    /**
     * Set once by the timer's onFinish and never cleared.
     */
    public boolean finished = false;

    @Override
    public boolean interceptBack() {
        return finished;
    }


    @Override
    public void onStop() {
        super.onStop();
        // Cancelled on stop so the loop does not keep running off-screen; clearing the field stops
        // a later onStop from cancelling it again.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

    }

    public Animator animator;


    public boolean skipped = false;

}
