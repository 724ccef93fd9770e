/*
 * Animates a MultipleRewardDialog's progress bar and coin hint toward its random reward over a
 * 2100 ms run. When the run ends and the dialog has started, it fills the bar, sets the normal
 * state, shows the doubling prompt, wires the bar's click and optionally a close button. If the
 * dialog has not started, it starts a fresh timer with the same timings, so the animation repeats
 * until started is set.
 */
package app.reward.ui;

import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;

import app.view.anim.util.AnimationHelper;
import app.lang.text.util.StringHelper;
import app.config.ConfigCache;
import com.weldeza.androidcts.MultipleRewardDialog;
import com.weldeza.androidcts.RewardManager;
import com.weldeza.androidcts.abcde.R;

public class RewardCountdownTimer extends CountDownTimer {
    public final MultipleRewardDialog dialog;

    public RewardCountdownTimer(MultipleRewardDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Progress grows with elapsed time: with 1500 ms left, elapsed is 600 and 600 / 30 * 1.4 =
        // 28. Near the end it reaches about 2100 / 30 * 1.4 = 98, so onFinish sets 100 explicitly.
        double elapsed = 2100L - millisUntilFinished;
        int progress = (int) (elapsed / 30.0 * 1.4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            dialog.progressBar.setProgress(progress, true);
        else
            dialog.progressBar.setProgress(progress);
        // The hint shows the same fraction of randomReward as the bar's progress, prefixed with
        // "+".
        dialog.getCoinHint.setText((StringHelper.newBuilder("+").append(progress * dialog.randomReward / 100).toString()));
    }

    @Override
    public void onFinish() {
        if (dialog.started) {
            // Once the bar completes, the hint shows the full reward.
            dialog.getCoinHint.setText(StringHelper.newBuilder("+").append(dialog.randomReward).toString());
            dialog.state = MultipleRewardDialog.State.normal;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dialog.progressBar.setProgress(100, true);
            } else {
                dialog.progressBar.setProgress(100);
            }
            dialog.videoIcon.setVisibility(View.VISIBLE);
            RewardManager manager = RewardManager.instance;
            // With ads enabled the prompt also states the maximum coins and a converted cash
            // amount; otherwise it shows only the short label.
            if (manager.isAdEnabled()) {
                dialog.progressText.setText(StringHelper.newBuilder("翻倍领取, 最高").append(manager.getMaxCoins()).append("金币\n(≈").append(AppUtils.formatMoney(manager.getMaxCoins() / 100_000f)).append("元)").toString());
            } else {
                dialog.progressText.setText("翻倍领取");
            }
            // The bar takes the dialog's click listener only after the run completes.
            dialog.progressBar.setOnClickListener(dialog.clickListener);
            // The close control appears only when config "do_re_cl" is 1 and the layout contains
            // the close layout.
            if (ConfigCache.instance.getInt("do_re_cl", 0) == 1) {
                View closeLayout = dialog.findViewById(R.id.dialog_close_layout);
                if (closeLayout != null) {
                    closeLayout.setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.close_dialog).setOnClickListener(new MultipleRewardClickListener(dialog));
                }
            }

            // The looping animation starts only on a live dialog and is kept in dialog.animator.
            if (dialog.isAlive()) {
                dialog.animator = AnimationHelper.startLoop(dialog.progressLayout);
            }
        } else {
            // Restarts with the same 2100 ms and 30 ms timings, so the bar animates again from the
            // start.
            new RewardCountdownTimer(dialog, 2100L, 30L).start();
        }
    }
}
