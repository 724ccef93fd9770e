/*
 * Shows a screen that offers to multiply a coin reward by watching a rewarded video. On create it
 * picks a random coin amount, starts a countdown timer, builds a reward ad session whose value
 * supplier reads that amount, starts loading the video and places a banner ad. The click listener
 * drives a small state machine: clicks do nothing in grant and multiple, normal plays the video,
 * and end confirms and closes. The session's callbacks move the screen to end on success or
 * failure, and close it when the video is dismissed early.
 */
package com.weldeza.androidcts;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.weldeza.androidcts.abcde.R;

import app.stats.Statistics;
import app.reward.ui.AppUtils;
import app.reward.ui.IdleAdActivity;
import app.reward.ui.RewardCountdownTimer;

import java.util.Random;

/**
 * 激励视频，立即查看
 */
public class MultipleRewardDialog extends IdleAdActivity {
    public static final int zero = 0;

    /**
     * Click-handling states. The screen starts in grant; the click listener moves normal to
     * multiple, and the ad callbacks move it to end.
     */
    public enum State {grant, normal,  multiple, end};

    /**
     * Whether a banner has been placed in ad_layout. It takes the result of the first showAd call,
     * so the callbacks retry placement only when that call returned false.
     */
    public boolean adShown;

    public RewardManager.RewardAdSession rewardHandle;
    public boolean started = false;
    public TextView getCoinHint;
    public TextView progressText;
    public ProgressBar progressBar;
    public View loadingView;
    public View videoIcon;
    public View progressLayout;
    public Animator animator;
    public State state = State.grant;

    /**
     * Coin amount offered to the session's value supplier; replaced by the granted amount on
     * success.
     */
    public int randomReward;
    public String source;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_multiple_reward);

        RewardManager manager = RewardManager.instance;
        int configuredCoins;
        // Reads the initialized flag and the base amount under the manager's lock, so both come
        // from one consistent state.
        synchronized (manager) {
            configuredCoins = !manager.initialized ? 50 : manager.rewardBase;
        }
        // The offer is half the base plus 0 to 99. With a base of 200 it lands in 100..199; before
        // the manager is initialized the base is 50, giving 25..124.
        int base = configuredCoins / 2;
        Random random = new Random(System.currentTimeMillis());
        randomReward = base + random.nextInt(100);

        getIntent().getBooleanExtra("isFromTask", false);
        source = getIntent().getStringExtra("from");
        getCoinHint = findViewById(R.id.get_coin_hint);
        progressText = findViewById(R.id.progress_text);
        progressBar = findViewById(R.id.progress_bar);
        loadingView = findViewById(com.kwad.sdk.R.id.loading_view);
        videoIcon = findViewById(R.id.ic_video);
        progressLayout = findViewById(R.id.progress_layout);

        started = true;

        int duration = 2100;
        int delta = 30;
        // Countdown of 2100 ms with 30 ms ticks, bound to this activity.
        new RewardCountdownTimer(this, duration, delta).start();

        // The supplier reads the field each time it is called, so the session sees any later
        // change to randomReward.
        rewardHandle = manager.createRewardSessionFor(MultipleRewardDialog.this, source, new RewardManager.ValueSupplier() {
            @Override
            public int get() {
                return randomReward;
            }
        }, 1.0f, new RewardManager.RewardListener() {
            @Override
            public void onProgress(int coins) {
                runOnUiThread(() -> {
                    // Places the banner only if the activity is still alive and no banner was
                    // placed earlier.
                    if (isAlive() && !adShown) {
                        adShown = true;
                        DialogAdManager.instance.showAd(MultipleRewardDialog.this, findViewById(R.id.ad_layout));
                    }

                    // Keeps the amount actually granted, which can differ from the offer.
                    randomReward = coins;
                    state = State.end;
                    ((TextView)findViewById(R.id.get_coin_title)).setText("恭喜翻倍成功");
                    getCoinHint.setText("+" + coins);
                    loadingView.setVisibility(View.GONE);
                    videoIcon.setVisibility(View.GONE);
                    progressText.setText("开心收下");
                });
            }

            @Override
            public void onFail(String msg) {
                runOnUiThread(() -> {
                    if (isAlive() && !adShown) {
                        adShown = true;
                        DialogAdManager.instance.showAd(MultipleRewardDialog.this, findViewById(R.id.ad_layout));
                    }

                    state = State.end;
                    loadingView.setVisibility(View.GONE);
                    videoIcon.setVisibility(View.GONE);
                    progressText.setText("开心收下");
                    AppUtils.showToast(MultipleRewardDialog.this, msg, Toast.LENGTH_SHORT);
                });
            }

            @Override
            public void onClose() {
                // Closing the video before it ends shows a tip and closes the screen without a
                // reward.
                runOnUiThread(() -> {
                    AppUtils.showTip(MultipleRewardDialog.this, "看完视频，才能领取奖励");
                    finish();
                });
            }

            @Override
            public void onShow() {
                // The next banner is preloaded once the video is on screen.
                DialogAdManager.instance.preloadAd(MultipleRewardDialog.this);
            }
        }, true);
        rewardHandle.loadAd(this);

        // Runs after the session is built; the callbacks check adShown, so this result decides
        // whether they try placement again.
        adShown = DialogAdManager.instance.showAd(this, findViewById(R.id.ad_layout));

        Statistics.track("sh_do_re");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and drops the animation so nothing keeps running while the screen is paused.
        if(animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignoring clicks in multiple keeps a second tap from requesting the video again
            // before a callback sets end.
            if(state == State.grant || state == State.multiple) {
                return;
            }

            if (state == State.normal) {
                Statistics.track("do_re_cl");
                // The state changes before show is called, so repeated taps are ignored from this
                // point on.
                state = State.multiple;
                loadingView.setVisibility(View.VISIBLE);
                rewardHandle.show(MultipleRewardDialog.this);
                return;
            }

            if (state == State.end) {
                confirmAction();
                finish();
            }
        }
    };
}
