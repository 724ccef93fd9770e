/*
 * Reacts to a withdrawal started from a TiXianDialog. When the video is shown it overlays a short
 * hint on the resumed activity; on error it shows the dialog's failure state. On success it either
 * opens a reward dialog for bonus coins or completes the progress bar and shows the result dialog,
 * then finishes the withdraw dialog. Error and success handling is posted to the dialog's UI
 * thread.
 */
package app.reward.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.ConfirmActivity;
import app.util.ActivityUtils;
import com.cydario.WithdrawResult;
import com.weldeza.androidcts.TiXianDialog;
import com.weldeza.androidcts.TiXianResultDialog;
import com.weldeza.androidcts.TiXianRewardDialog;
import com.weldeza.androidcts.abcde.R;

public class TiXianCallback implements WithdrawListener {
    public final TiXianDialog dialog;
    /**
     * Amount in fen, divided by 100 for the result dialog, so 150 shows as 1.5.
     */
    public final int amountFen;

    public TiXianCallback(TiXianDialog dialog, int amountFen) {
        this.dialog = dialog;
        this.amountFen = amountFen;
    }

    @Override
    public void onShow() {
        // The hint is built 500 ms after the show callback, through the dialog's runSafely.
        dialog.runSafely(new Runnable() {
            @Override
            public void run() {
                // Attaches to whichever activity is resumed, which can be a different screen from
                // the withdraw dialog.
                final Activity activity = ActivityTracker.INSTANCE.resumedActivity;
                if (ActivityUtils.isActivityAlive(activity)) {
                    FrameLayout frameLayout = ActivityUtils.getContentFrame(activity);
                    if (frameLayout != null) {
                        // Failures while inflating or adding the hint are swallowed so they cannot
                        // affect the withdrawal.
                        try {
                            View hintView = LayoutInflater.from(activity).inflate(R.layout.layout_ad_hint, frameLayout, false);
                            TextView hintText = hintView.findViewById(R.id.hint);
                            hintText.setText("将在视频结束后完成提现");
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Converts 150 dp to pixels for this display, so the hint sits at the
                            // same height across screen densities.
                            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, activity.getResources().getDisplayMetrics());
                            frameLayout.addView(hintView, params);
                            hintView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.left_in));
                            // Removes the hint 3000 ms later on the main thread.
                            new Handler(Looper.getMainLooper()).postDelayed(new ActivityViewRemover(activity, frameLayout, hintView), 3000);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }, 500);
    }

    @Override
    public void onError(String message) {
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.showWithdrawFailed();
            }
        });
    }

    @Override
    public void onSuccess(final WithdrawResult result) {
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int rewardCoins = result.rewardCoins;
                // A positive bonus opens the reward dialog with the count as the "coins" extra;
                // zero or less takes the normal completion path.
                if (rewardCoins > 0) {
                    Intent intent = ConfirmActivity.createIntent(dialog, TiXianRewardDialog.class, new TiXianNoopCallback(dialog));
                    intent.putExtra("coins", rewardCoins);
                    dialog.startActivity(intent);
                } else {
                    // Returns early on a dead dialog, which also skips the finish call at the end.
                    if (!dialog.isAlive()) {
                        return;
                    }
                    // Cancels and drops any running countdown before the bar is set to full.
                    CountDownTimer timer = dialog.countDownTimer;
                    if (timer != null) {
                        timer.cancel();
                        dialog.countDownTimer = null;
                    }
                    // The bar is updated and made clickable only when progressText exists.
                    if (dialog.progressText != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            dialog.progressBar.setProgress(100, true);
                        } else {
                            dialog.progressBar.setProgress(100);
                        }
                        dialog.progressText.setText("提现完成");
                        dialog.progressBar.setOnClickListener(new TiXianClickListener(dialog));
                    }
                    TiXianResultDialog.show(dialog, false, amountFen / 100.0F, new TiXianEmptyCallback(dialog));
                }
                // Reached by both branches, so the withdraw dialog closes after either the reward
                // dialog or the result dialog is started.
                dialog.finish();
            }
        });
    }
}
