/*
 * Runs the sign-in reward screen. onCreate fills in the coin amount and the optional description
 * from RewardManager, builds a reward ad session for "sign_in" and starts loading it at once. A
 * tap on the reward button goes through claimReward, which stops the countdown and the button
 * rotation and then shows the ad. The session's listener decides the outcome: a reported amount
 * opens NotifyRewardDialog, confirms and finishes, while a failure or a close shows a message and
 * finishes. claimReward and the lifecycle methods share rewardClaimed, countdownTimer,
 * rotateAnimator and the visibility of loading_view.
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
import app.reward.ui.AppUtils;
import app.reward.ui.IdleAdActivity;
import app.reward.ui.PrivacyManager;
import app.reward.ui.SignRewardCloseClick;
import app.reward.ui.SignRewardCountdown;
import app.config.ConfigCache;
import app.stats.Statistics;
import app.lang.text.util.StringHelper;

public class SignRewardDialog extends IdleAdActivity {
    /**
     * Looked up with id 2 and may be null; every read in onCreate checks for null first.
     */
    public InitResponse.Data.DialogInfo dialogInfo;
    public boolean rewardClaimed = false;
    /**
     * Non-null only while the countdown started in onCreate is running. claimReward cancels it and
     * sets it back to null.
     */
    public CountDownTimer countdownTimer;
    public TextView countdownText;
    public TextView moneyHint;
    /**
     * Created in onCreate, so claimReward must not run before onCreate has finished.
     */
    public RewardManager.RewardAdSession rewardRequest;
    public View rewardButton;
    /**
     * Rotation of rewardButton, started in onResume and cancelled in onPause and claimReward. It
     * is null whenever no rotation is running.
     */
    public Animator rotateAnimator;

    /**
     * Shows the ad at most once per screen. Once rewardClaimed is true, later calls do nothing, so
     * repeated taps cannot start a second showAd.
     */
    public static void claimReward(SignRewardDialog activity) {
        if (!activity.rewardClaimed) {
            Statistics.track("si_in_cl");
            // The countdown is hidden and cancelled before the ad starts, so it cannot tick over it.
            activity.countdownText.setVisibility(View.GONE);
            if (activity.countdownTimer != null) {
                activity.countdownTimer.cancel();
                activity.countdownTimer = null;
            }
            // Clears any seconds text the timer left behind.
            activity.countdownText.setText(null);
            activity.rewardClaimed = true;
            // onResume checks this view's visibility. Making it VISIBLE keeps the button rotation
            // off after returning from the ad.
            activity.findViewById(com.kwad.sdk.R.id.loading_view).setVisibility(View.VISIBLE);
            if (activity.rotateAnimator != null) {
                activity.rotateAnimator.cancel();
                activity.rotateAnimator = null;
            }
            activity.rewardRequest.show(activity);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        String countdownFlag;
        boolean showCountdown;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_sign_reward);
        RewardManager rewardManager = RewardManager.instance;
        this.dialogInfo = rewardManager.findDialogInfo(2);
        TextView rewardAmount = findViewById(R.id.reward_coins);
        // The maximum coin count is appended to an empty string to turn the int into text.
        rewardAmount.setText(rewardManager.getMaxCoins() + "");
        if (!(this.dialogInfo == null || TextUtils.isEmpty(this.dialogInfo.des))) {
            ((TextView) findViewById(R.id.description)).setText(this.dialogInfo.des);
        }
        this.moneyHint = findViewById(R.id.money_hint);
        if (rewardManager.isAdEnabled()) {
            // The coins are divided by 100000 before formatting. For example, 50000 coins gives
            // 0.5, which goes into the hint between "(≈" and "元)".
            this.moneyHint.setText(StringHelper.newBuilder("(≈").append(AppUtils.formatMoney(rewardManager.getMaxCoins() / 100000.0f)).append("元)").toString());
        }
        if (!rewardManager.isAdEnabled()) {
            // INVISIBLE keeps the layout's space while hidden.
            findViewById(R.id.wx_tx_layout).setVisibility(View.INVISIBLE);
        }
        this.rewardButton = findViewById(R.id.get_reward);
        this.rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignRewardDialog.claimReward(SignRewardDialog.this);
            }
        });
        // The supplier looks up the "sign_in" number again on each call to get(), so it reads the
        // current value rather than one captured here.
        this.rewardRequest = rewardManager.createDefaultRewardSession(this, "sign_in", new RewardManager.ValueSupplier() {
            @Override
            public int get() {
                return RewardManager.instance.getNumberForCode("sign_in");
            }
        }, new RewardManager.RewardListener() {
            @Override
            public void onProgress(final int amount) {
                // The init data is refreshed before the UI steps. Those steps are posted with
                // runOnUiThread, so they run on the main thread whatever thread delivers the
                // callback.
                RewardManager.instance.requestInit(null);
                Statistics.track("ge_si_in_su");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NotifyRewardDialog.start2(SignRewardDialog.this, amount, false);
                        // Confirms first and finishes second, so the confirmation is made while
                        // this activity is still open.
                        SignRewardDialog.this.confirmAction();
                        SignRewardDialog.this.finish();
                    }
                });
            }

            @Override
            public void onShow() {
                // AppUtils.onRewardAdShown is handed to runSafely with 500 instead of being called
                // directly.
                SignRewardDialog.this.runSafely(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.onRewardAdShown();
                    }
                }, 500);
                // Loads the next dialog ad while the reward ad is on screen.
                DialogAdManager.instance.preloadAd(SignRewardDialog.this);
            }

            @Override
            public void onFail(final String message) {
                Statistics.track("ge_si_in_fa");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToast(SignRewardDialog.this, message, Toast.LENGTH_SHORT);
                        SignRewardDialog.this.finish();
                    }
                });
            }

            @Override
            public void onClose() {
                SignRewardDialog.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows a tip and then closes this screen.
                        AppUtils.showTip(SignRewardDialog.this, "看完视频，才能领取奖励");
                        SignRewardDialog.this.finish();
                    }
                });
            }
        });
        // Loading starts here so the ad can be ready by the time claimReward calls show.
        this.rewardRequest.loadAd(this);
        this.countdownText = findViewById(R.id.countdown_text);
        // The countdown is shown when the dialog is not marked as closable
        if (PrivacyManager.isStartupMode()) {
            // countdownFlag is "1" only in startup mode when dialogInfo is null or its closable
            // value is 0. Every other case hides the countdown.
            if (this.dialogInfo == null || this.dialogInfo.closable == 0) {
                showCountdown = true;
            } else {
                showCountdown = false;
            }
            countdownFlag = showCountdown ? "1" : "0";
        } else {
            countdownFlag = "0";
        }
        if ("0".equals(countdownFlag)) {
            this.countdownText.setVisibility(View.GONE);
        } else {
            this.countdownText.setVisibility(View.VISIBLE);
            // This is the only place a countdown starts, and it runs only in the branch where
            // countdownFlag is "1".
            this.countdownTimer = new SignRewardCountdown(this, 5000, 1000);
            this.countdownTimer.start();
        }
        // A missing "si_cl" setting counts as 0. The close control appears if the setting is 1 or
        // dialogInfo.closable is 1. For example, with a setting of 0 and closable 1 the close
        // control appears, and then no countdown runs.
        boolean closeByConfig = ConfigCache.instance.getInt("si_cl", 0) == 1;
        if (closeByConfig || (this.dialogInfo != null && this.dialogInfo.closable == 1)) {
            View close = findViewById(R.id.dialog_close_layout);
            // The layout may not contain the close container, so a null result skips the close
            // handling.
            if (close != null) {
                close.setVisibility(View.VISIBLE);
                findViewById(R.id.close_dialog).setOnClickListener(new SignRewardCloseClick(this));
            }
        }
        // The dialog ad slot is filled only when dialogInfo exists and getAd() returns exactly 1.
        if (this.dialogInfo != null && this.dialogInfo.getAd() == 1) {
            DialogAdManager.instance.showAd(this, findViewById(R.id.ad_layout));
        }
        rewardManager.reportEvent("sh_si_in", null);
        Statistics.track("sh_si_in");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the rotation while the screen is hidden; onResume creates a new animator.
        if (this.rotateAnimator != null) {
            this.rotateAnimator.cancel();
            this.rotateAnimator = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before a claim, each resume starts a fresh rotation. After a claim, loading_view stays
        // VISIBLE, so coming back from the ad starts no rotation.
        if (findViewById(com.kwad.sdk.R.id.loading_view).getVisibility() != View.VISIBLE) {
            this.rotateAnimator = AnimationHelper.rotate(this.rewardButton);
        }
    }
}
