/*
 * Shows the new-user reward screen. It fills in the maximum coin amount and its money value,
 * prepares a rewarded video session and lets the user claim the reward by watching it. claimReward
 * is the single claim path: it runs at most once, stops the countdown and the button animation,
 * shows the loading view and plays the video. The session callbacks then pass the granted coins to
 * NotifyRewardDialog and close the screen, or close it on failure or early dismissal. Dialog
 * settings from the manager decide whether a countdown runs, whether a close button appears and
 * whether a banner is placed.
 */
package com.weldeza.androidcts;

import android.animation.Animator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cydario.InitResponse;
import com.weldeza.androidcts.abcde.R;

import app.view.anim.util.AnimationHelper;
import app.stats.Statistics;
import app.reward.ui.AppUtils;
import app.reward.ui.IdleAdActivity;
import app.reward.ui.NewerRewardClickListener;
import app.reward.ui.NewerRewardCountDown;
import app.reward.ui.PrivacyManager;
import app.config.ConfigCache;

/**
 * 新手红包!
 */
public class NewerRewardDialog extends IdleAdActivity {
    public static final int zero = 0;

    public View rewardButton;
    public TextView moneyHint;
    public boolean rewardClaimed = false;
    public RewardManager.RewardAdSession rewardHandle;

    public Animator animator;
    public InitResponse.Data.DialogInfo dialogInfo;
    public TextView countdownText;
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_newer_reward);

        RewardManager manager = RewardManager.instance;
        // May be null, and every later use checks for that. In startup mode a null value turns the
        // countdown on.
        dialogInfo = manager.findDialogInfo(1);
        TextView rewardCoins = findViewById(R.id.reward_coins);
        rewardCoins.setText("" + manager.getMaxCoins());

        // The layout's default description stays when there is no dialog info or its text is
        // empty.
        if(dialogInfo != null && !TextUtils.isEmpty(dialogInfo.des)) {
            TextView description = findViewById(R.id.description);
            description.setText(dialogInfo.des);
        }

        moneyHint = findViewById(R.id.money_hint);
        // Coins are shown as money at 100000 coins per unit, so 50000 coins gives
        // formatMoney(0.5).
        moneyHint.setText("(≈" + AppUtils.formatMoney(manager.getMaxCoins() / 100000.0f) + "元)");

        rewardButton = findViewById(R.id.get_reward);
        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                claimReward(NewerRewardDialog.this);
            }
        });

        // The reward amount is looked up under the code "newer" each time the supplier is called,
        // not fixed here.
        rewardHandle = manager.createDefaultRewardSession(this, "newer", new RewardManager.ValueSupplier() {
            @Override
            public int get() {
                return RewardManager.instance.getNumberForCode("newer");
            }
        }, new RewardManager.RewardListener() {
            @Override
            public void onFail(String message) {
                Statistics.track("ge_ne_fa");

                runOnUiThread(() -> {
                    AppUtils.showToast(NewerRewardDialog.this, message, Toast.LENGTH_SHORT);
                    finish();
                });
            }

            @Override
            public void onShow() {
                // Calls the shown hook 500 ms later through runSafely.
                runSafely(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.onRewardAdShown();
                    }
                }, 500);
            }

            @Override
            public void onProgress(int coins) {
                Statistics.track("ge_ne_su");

                runOnUiThread(() -> {
                    // Passes the granted coins to the notification screen before this screen
                    // confirms and closes.
                    NotifyRewardDialog.start2(NewerRewardDialog.this, coins, false);
                    confirmAction();
                    finish();
                });
            }

            @Override
            public void onClose() {
                runOnUiThread(() -> {
                        AppUtils.showTip(NewerRewardDialog.this, "看完视频，才能领取奖励");
                        finish();
                    });
            }
        });
        rewardHandle.loadAd(this);

        int countdownFlag;
        countdownText = findViewById(R.id.countdown_text);
        if (PrivacyManager.isStartupMode()) {
            // The countdown runs only in startup mode, and only when there is no dialog info or it
            // is not closable. Outside startup mode the countdown is always hidden.
            countdownFlag = dialogInfo == null || dialogInfo.closable == 0 ? 1 : 0;
        } else {
            countdownFlag = 0;
        }
        if (countdownFlag == 0) {
            countdownText.setVisibility(View.GONE);
        } else {
            countdownText.setVisibility(View.VISIBLE);
            // 5000 ms countdown that ticks each second; claimReward cancels it.
            countDownTimer = new NewerRewardCountDown(this, 5000, 1000);
            countDownTimer.start();
        }

        int closeFlag;
        // The close button shows when config key ne_cl is 1 or the dialog info is closable. With
        // closable set to 1 in startup mode, the screen has a close button and no countdown.
        if (ConfigCache.instance.getInt("ne_cl", 0) == 1 || (dialogInfo != null && dialogInfo.closable == 1)) {
            closeFlag = 1;
        } else {
            closeFlag = 0;
        }

        if (closeFlag != 0) {
            View closeLayout = findViewById(R.id.dialog_close_layout);
            // Layouts without the close container skip this step.
            if (closeLayout != null) {
                closeLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.close_dialog).setOnClickListener(new NewerRewardClickListener(this));
            }
        }

        // Places a banner only when the dialog info asks for one.
        if (dialogInfo != null && dialogInfo.getAd() == 1) {
            DialogAdManager.instance.showAd(this, findViewById(R.id.ad_layout));
        }
        manager.reportEvent("sh_ne", null);
        Statistics.track("sh_ne");
    }

    @Override
    public void onPause() {
        super.onPause();
        if(animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The loading view is visible once a claim has started, so the pulsing button is not
        // restarted after returning from the video.
        if(findViewById(com.kwad.sdk.R.id.loading_view).getVisibility() != View.VISIBLE) {
            animator = AnimationHelper.startLoop(rewardButton);
        }
    }

    /**
     * Claim path used by the reward button. Setting rewardClaimed makes every later call do
     * nothing.
     */
    public static void claimReward(NewerRewardDialog instance) {
        if (!instance.rewardClaimed) {

            Statistics.track("ne_cl");

            // The countdown is hidden, cancelled and cleared first, so it cannot change the screen
            // while the video plays.
            instance.countdownText.setVisibility(View.GONE);
            if (instance.countDownTimer != null) {
                instance.countDownTimer.cancel();
                instance.countDownTimer = null;
            }
            instance.countdownText.setText(null);

            instance.rewardClaimed = true;
            // Showing the loading view also stops onResume from restarting the button animation.
            instance.findViewById(com.kwad.sdk.R.id.loading_view).setVisibility(View.VISIBLE);
            if (instance.animator != null) {
                instance.animator.cancel();
                instance.animator = null;
            }

            instance.rewardHandle.show(instance);
            // Loads an insert ad with a null listener while the video is being shown.
            InsertAdManager.instance.load(instance, null);
        }
    }
}
