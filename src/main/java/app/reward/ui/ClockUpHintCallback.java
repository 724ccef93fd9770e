/*
 * Reward-video callbacks for a ClockUpDialog. When the video shows, a centred hint layout is laid
 * over the content frame of the currently resumed activity. Progress saves the current time under
 * clock_cd_time and reloads the dialog's status. A failure or a close shows a hint message in the
 * dialog. onShow hands its work to dialog.runSafely with 500; the other callbacks post theirs
 * through dialog.runOnUiThread.
 */
package app.reward.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.ActivityUtils;
import app.util.DaemonUtils;

import com.weldeza.androidcts.ClockUpDialog;
import com.weldeza.androidcts.RewardManager;
import com.weldeza.androidcts.abcde.R;

/**
 * 打卡激励视频回调
 */
public class ClockUpHintCallback extends RewardManager.RewardListener {

    public final ClockUpDialog dialog;

    public ClockUpHintCallback(ClockUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow() {
        dialog.runSafely(new Runnable() {
            @Override
            public void run() {
                // The hint is placed on whichever activity is resumed when this runs, not on the
                // dialog. If that activity is gone, nothing is shown.
                final Activity activity = ActivityTracker.INSTANCE.resumedActivity;
                if (!ActivityUtils.isActivityAlive(activity)) {
                    return;
                }
                // If the activity has no content frame, the hint is skipped.
                FrameLayout rootView = ActivityUtils.getContentFrame(activity);
                if (rootView == null) {
                    return;
                }
                // Inflation or view errors are swallowed, so a broken hint layout does not escape
                // into the ad callback.
                try {
                    View view = LayoutInflater.from(activity)
                            .inflate(R.layout.layout_ad_hint, rootView, false);
                    TextView hintView = view.findViewById(R.id.hint);
                    // The string resource is parsed as HTML, so tags in it render as styled text.
                    hintView.setText(Html.fromHtml(activity.getString(R.string.ad_clock_hint)));
                    FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    rootLayoutParams.gravity = Gravity.CENTER;
                    rootView.addView(view, rootLayoutParams);
                    // ActivityViewRemover gets the container and the hint view so it can detach the hint
                    // after 3000 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new ActivityViewRemover(activity, rootView, view), 3000);
                } catch (Exception e) {
                    // ignored
                }
            }
        }, 500);
    }

    @Override
    public void onFail(final String message) {
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.showHint(message);
            }
        });
    }

    @Override
    public void onProgress(int reward) {
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The timestamp is saved even when the dialog is no longer alive; only the status
                // reload depends on the dialog.
                DaemonUtils.putPrefLong("clock_cd_time", System.currentTimeMillis());
                if (dialog.isAlive()) {
                    dialog.loadClockStatus();
                }
            }
        });
    }

    @Override
    public void onClose() {
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This runs on every onClose, whether or not onProgress fired before it.
                dialog.showHint("看完视频，才能领取奖励");
            }
        });
    }
}
