/*
 * Shows a withdrawal status screen with the user's name, the requested amount and three status
 * rows, the second of which spins. A rewarded video session under the code big_all is prepared on
 * create. Tapping the OK area plays the video once, and the session's callbacks pass the granted
 * coins to NotifyRewardDialog or close the screen. A runnable is posted to run 1.5 seconds after
 * create, and a close button is wired when the layout has one. The reward button pulses between
 * resume and pause unless a claim has already shown the loading view.
 */
package com.weldeza.androidcts;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zalvotor.view.ExStatusView;
import com.cydario.BaseResult;
import com.weldeza.androidcts.abcde.R;

import app.view.anim.util.AnimationHelper;
import app.stats.Statistics;
import app.reward.ui.AppUtils;
import app.reward.ui.IdleAdActivity;
import app.reward.ui.NotEnoughCoinCloseClick;
import app.reward.ui.NotEnoughCoinShowRunnable;
import app.reward.ui.UserInfoStore;

public class NotEnoughCoinDialog extends IdleAdActivity {
    public Animator animator;
    /**
     * Set on the first OK tap so the video is requested only once.
     */
    public boolean claiming = false;
    public TextView nameText;
    public ExStatusView statusView2;
    public TextView statusText2;
    public TextView failReason;
    public RewardManager.RewardAdSession rewardHandle;
    public View rewardView;

    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread.
     */
    public Handler showHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_not_enough_coin);

        nameText = findViewById(R.id.name);
        ExStatusView statusView1 = findViewById(R.id.loading_1);
        TextView statusText1 = findViewById(R.id.status_text_1);
        statusView2 = findViewById(R.id.loading_2);
        statusText2 = findViewById(R.id.status_text_2);
        failReason = findViewById(R.id.fail_reason);
        ExStatusView statusView3 = findViewById(R.id.loading_3);

        BaseResult.UserInfo userInfo = UserInfoStore.instance.userInfo;
        // With no stored user info, the name keeps its layout text.
        if (userInfo != null) {
            nameText.setText(userInfo.getFullname());
        }

        float moneyToTake = getIntent().getFloatExtra("money", 0);
        ((TextView)findViewById(R.id.ti_xian_money)).setText(AppUtils.formatMoney(moneyToTake));

        // The coin threshold comes from the coins extra, or else from the money times 10000, so
        // 0.5 gives 5000.
        statusText2.setText("金币满" + this.getIntent().getIntExtra("coins", (int) (moneyToTake * 10000)));

        statusView1 = findViewById(R.id.loading_1);
        statusView2 = findViewById(R.id.loading_2);
        statusView3 = findViewById(R.id.loading_3);

        // The second row gets its retry icon and error background, and its icon is set spinning
        // below.
        statusView2.iconView.setVisibility(View.VISIBLE);
        statusView2.iconView.setBackgroundResource(statusView2.retryRes);
        statusView2.setBackgroundResource(statusView2.errorIconRes);

            // One turn per 500 ms around the icon's centre, at a steady speed and without end.
            RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(500);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setRepeatCount(Animation.INFINITE);
            statusView2.iconView.startAnimation(rotate);

        // Runs 1.5 seconds after create.
        showHandler.postDelayed(new NotEnoughCoinShowRunnable(this), 1500);

        rewardView = findViewById(R.id.get_reward);

        // The listener uses rewardHandle, which is assigned further down. A tap is handled only
        // after onCreate returns on the main thread, and by then rewardHandle is set.
        findViewById(R.id.ok_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!claiming) {
                        Statistics.track("bi_al_cl");
                        claiming = true;

                        // Showing the loading view also keeps onResume from restarting the pulse.
                        findViewById(com.kwad.sdk.R.id.loading_view).setVisibility(View.VISIBLE);
                        if (animator != null) {
                            animator.cancel();
                            animator = null;
                        }

                        rewardHandle.show(NotEnoughCoinDialog.this);
                    }
                }
            });

        View closeLayout = findViewById(R.id.dialog_close_layout);
        if (closeLayout != null) {
            closeLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.close_dialog).setOnClickListener(new NotEnoughCoinCloseClick(this));
        }

        // The supplier returns -1 instead of a coin amount; the granted amount arrives through
        // onProgress.
        rewardHandle = RewardManager.instance.createDefaultRewardSession(this, "big_all", new RewardManager.ValueSupplier() {
            @Override
            public int get() {
                return -1;
            }
        }, new RewardManager.RewardListener() {
            @Override
            public void onProgress(int coins) {
                // Passes the granted coins to the notification screen and closes this one.
                NotifyRewardDialog.start2(NotEnoughCoinDialog.this, coins, true);
                finish();
            }

            @Override
            public void onFail(String message) {
                AppUtils.showToast(NotEnoughCoinDialog.this, message, Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onClose() {
                // Dismissing the video early shows a tip and closes the screen without a reward.
                runOnUiThread(() -> {
                        AppUtils.showTip(NotEnoughCoinDialog.this, "看完视频，才能领取奖励");
                        finish();
                    });
            }
        });
        rewardHandle.loadAd(this);

        Statistics.track("sh_bi_al");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and drops the pulse so it does not run while paused.
        if(animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts the pulse only while no claim is in progress, which the loading view's
        // visibility shows.
        if(findViewById(com.kwad.sdk.R.id.loading_view).getVisibility() != View.VISIBLE) {
            animator = AnimationHelper.startLoop(rewardView);
        }
    }
}
