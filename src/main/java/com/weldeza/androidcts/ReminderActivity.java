/*
 * Shows a reminder dialog with an ad. It picks the first enabled reminder that is under its show
 * limit and inside its time window, or the step-progress reminder if none fits. onCreate shows the
 * reminder ad, preloads a splash ad, picks the reminder, binds its texts and listeners in
 * bindReminderView, and reports which reminder was shown. onResume and onPause together count a
 * show only when the page stays in front for one second, and tell the ReminderListener about the
 * first counted show and the first leave. shownOnce, stopNotified, resumeHandled and pausedAt hold
 * that state and are reset whenever a reminder is bound.
 */
package com.weldeza.androidcts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;
import com.weldeza.androidcts.abcde.R;

import app.ad.feed.api.callback.DislikeListener;
import app.reward.ui.AppUtils;
import app.reward.ui.ReminderCancelListener;
import app.reward.ui.ReminderConfirmListener;
import app.reward.ui.ReminderOpenAppListener;
import app.reward.ui.ReminderSettingsClickListener;
import app.stats.Statistics;
import app.step.counter.StepManager;
import app.ui.ConfirmActivity;
import app.ui.ConfirmListener;
import app.util.DaemonUtils;

import java.util.List;
import java.util.Locale;

public class ReminderActivity extends ConfirmActivity {
    /**
     * The reminder on screen; set in onCreate and non-null from then on.
     */
    public WalkConstants.Reminder.Info reminderInfo;
    public boolean shownOnce;
    public boolean stopNotified; // 是否发送过了页面onPause的通知
    public ReminderScheduler scheduler = new ReminderScheduler();
    /**
     * 0 while in front; onPause stores the pause time, which tells the delayed resume check that
     * the page was left.
     */
    public long pausedAt;
    public View appNameView;
    public View adContainer;
    public View closeLayout;
    public FrameLayout adLayout;
    /**
     * Set once a show has been counted, so later resumes do not count it again.
     */
    public boolean resumeHandled = false;
    public ReminderListener reminderListener;

    /**
     * Opens MainActivity with the reminder's id and whether to go to the remind section;
     * reminderInfo must already be set.
     */
    public static void openMainActivity(ReminderActivity activity, boolean goToRemind) {
        int id = activity.reminderInfo.id;
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("reminder_id", id);
        intent.putExtra("go_to_remind", goToRemind);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reminder);

        appNameView = findViewById(R.id.app_name);
        adContainer = findViewById(R.id.ad_container);
        adLayout = findViewById(R.id.ad_layout);


        closeLayout = findViewById(R.id.dialog_close_layout);
        // Clicking the close area hides only the ad container; the reminder itself stays.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContainer.setVisibility(View.GONE);
            }
        });
        // The ad appears only if ReminderAdManager already holds a loaded ad; otherwise the fail
        // callback hides the container at once.
        ReminderAdManager.INSTANCE.showAd(this, adLayout,
                new OnAdShowListener() {
                    @Override
                    public void onAdShowSucceed(AdInfo adInfo) {
                        super.onAdShowSucceed(adInfo);
                        // UI changes are posted to the UI thread and skipped once the activity is
                        // no longer alive.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (closeLayout != null && isAlive()) {
                                    appNameView.setVisibility(View.VISIBLE);
                                    closeLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdShowFail(AdInfo adInfo, AdError error) {
                        super.onAdShowFail(adInfo, error);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (adContainer != null && isAlive()) {
                                    adContainer.setVisibility(View.GONE);
                                }

                            }
                        });
                    }
                }, new DislikeListener() {
                    @Override
                    public void onDislike(int code, String message) {
                        // Disliking the ad hides its container the same way a show failure does.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (adContainer != null && isAlive()) {
                                    adContainer.setVisibility(View.GONE);
                                }

                            }
                        });
                    }
                }
        );


        SplashAdManager manager = SplashAdManager.instance;
        // A splash ad is loaded here only when no valid one is cached.
        if (manager.getValidAd() == null) {
            manager.loadAd(this, false);
        }

        // The inherited listener is cast, so a listener of another type fails here; null stays
        // null and the callbacks are then skipped.
        reminderListener = (ReminderListener) listener;

        // 挑选满足当前时间、 未达到最大显示次数限制的第一个
        WalkConstants.Reminder.Info picked = null;
        if (scheduler.infos != null && !scheduler.infos.isEmpty()) {
            long curTime = System.currentTimeMillis();
            // nextDelay is reset to -1, meaning no wait was found, before the scan.
            scheduler.nextDelay = -1L;
            for (WalkConstants.Reminder.Info info : scheduler.infos) {
                if (info.enable) {
                    if (info.getShowCount() < info.maxCount) {
                        // A reminder outside its time window is skipped, and the smallest
                        // non-negative value from AppUtils.millisUntil to its end time is kept in
                        // nextDelay; e.g. values 5000 and 2000 leave 2000.
                        if (!AppUtils.isInTimeRange(info.startTime, info.endTime)) {
                            long delay = AppUtils.millisUntil(curTime, info.endTime);
                            if (delay >= 0 && (scheduler.nextDelay < 0 || scheduler.nextDelay > delay)) {
                                scheduler.nextDelay = delay;
                            }
                            continue;
                        }
                        // The first reminder that is enabled, below maxCount and inside its window
                        // wins, so list order sets priority.
                        picked = info;
                        break;
                    }
                }
            }
        }
        reminderInfo = picked;
        if (reminderInfo == null) {
            // If no reminder was picked, including when the list is null or empty, the
            // step-progress reminder is shown.
            reminderInfo = WalkConstants.Reminder.stepProgressInfo;
        }

        Intent intent = getIntent();
        bindReminderView();

        // The shown reminder's id is reported to both RewardManager and Statistics under the same
        // event name.
        RewardManager.instance.reportEvent("sh_re", String.valueOf(reminderInfo.id));
        Statistics.track("sh_re", reminderInfo.id);
    }

    public static final int requestCode = 0;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public final void bindReminderView() {
        View normalLayout = findViewById(R.id.normal_layout);
        normalLayout.setVisibility(View.VISIBLE);

        // Resetting the tracking flags lets the newly bound reminder be counted and announced on
        // its own.
        shownOnce = false;
        stopNotified = false;
        resumeHandled = false;
        pausedAt = 0L;

        ImageView iconView = findViewById(R.id.reminder_icon);
        TextView titleView = findViewById(com.kwad.sdk.R.id.title);
        TextView hintView = findViewById(R.id.hint);
        TextView okView = findViewById(R.id.ok);
        TextView cancelView = findViewById(R.id.cancel);
        View doNotShow = findViewById(R.id.do_not_show);

        iconView.setBackgroundResource(reminderInfo.icon);
        titleView.setText(reminderInfo.title);
        String hintText;
        // Reminder 2 fills its hint with a step percentage; e.g. 4500 steps of a 6000 target gives
        // 4500 * 100 / 6000 = 75, while a target of 0 shows the raw step count instead and avoids
        // dividing by zero.
        if (reminderInfo.id == 2) {
            int cur = StepManager.INSTANCE.getStepCount();
            int target = DaemonUtils.getPrefInt("target_steps", 0);
            if (target != 0) {
                hintText = String.format(
                        Locale.getDefault(),
                        reminderInfo.hint,
                        "" + cur * 100 / target);
            } else {
                hintText = String.format(Locale.getDefault(),
                        "今日完成步数: %s",
                        "" + cur);
            }
        } else if (reminderInfo.id == 4) {
            // Reminder 4 fills its hint with the cash-out progress; other reminders use their hint
            // text as it is.
            hintText = "" + String.format(
                    Locale.getDefault(),
                    reminderInfo.hint,
                    RewardManager.instance.getCashOutProgress());
        } else {
            hintText = reminderInfo.hint;
        }
        hintView.setText(hintText);

        okView.setText(reminderInfo.okText);
        cancelView.setText(reminderInfo.cancelText);
        // Each button hands this activity to its listener: confirm, cancel, do-not-show (settings)
        // and open app.
        ReminderConfirmListener confirmListener = new ReminderConfirmListener(this);
        okView.setOnClickListener(confirmListener);
        cancelView.setOnClickListener(new ReminderCancelListener(this));
        doNotShow.setOnClickListener(new ReminderSettingsClickListener(this));
        View settings = findViewById(R.id.app_icon);
        settings.setOnClickListener(new ReminderOpenAppListener(this));
    }


    @Override
    public void onPause() {
        super.onPause();
        pausedAt = System.currentTimeMillis();
        // Only the first pause after bindReminderView fires onLeave; later pauses still update
        // pausedAt.
        if (!stopNotified) {
            stopNotified = true; // 只通知一次
            if (reminderListener != null) {
                reminderListener.onLeave();
            }
        }
    }

    /**
     * Callbacks for the reminder's host, beyond the ConfirmListener methods: onVisible after the
     * first counted show and onLeave on the first pause.
     */
    public static abstract class ReminderListener implements ConfirmListener {

        public abstract void onVisible();

        public abstract void onLeave();
    }


    @Override
    public void onResume() {
        super.onResume();
        long curTime = System.currentTimeMillis();
        // Clearing pausedAt marks the page as in front for the delayed check below.
        pausedAt = 0L;
        if (!resumeHandled) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (pausedAt == 0L && !resumeHandled) { // 在这过程中，停留了超过规定秒数，视为用户有意为之的停留，有效展示
                        resumeHandled = true;
                        reminderInfo.addShowCount();
                        if (!shownOnce) {
                            shownOnce = true;
                            if (reminderListener != null) {
                                reminderListener.onVisible();
                            }
                        }
                    }
                }
            };
            // The check runs after 1000 ms through runSafely; if onPause ran in the meantime,
            // pausedAt is non-zero and nothing is counted, and the next resume schedules a new
            // check.
            runSafely(r, 1000);
        }

    }

    /**
     * Holds the reminder list, loaded when the scheduler is created, and the shortest delay from
     * the last scan, or -1 when none was found.
     */
    public static class ReminderScheduler {
        public long nextDelay = -1L;
        public List<WalkConstants.Reminder.Info> infos = WalkConstants.Reminder.getReminders();
    }


}
