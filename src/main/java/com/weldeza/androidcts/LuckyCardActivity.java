/*
 * Runs a lucky card screen with a daily limit. It takes the limit and the default auto-play state
 * from ConfigCache, keeps today's remaining count in Prefs, and locks the card grid once that
 * count reaches zero. In startup mode an interstitial is shown first, and AdShowCallback starts
 * LuckyCardAutoStartTask after dismissal or failure, once at least one second has passed since the
 * request. Otherwise the task runs straight from onCreate. scheduleRestart posts
 * LuckyCardCheckTask after two seconds unless skipNextResume asks to skip one round.
 */
package com.weldeza.androidcts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zalvotor.view.ExSwitch;
import com.bramenex.LuckyCardLayout;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;
import com.weldeza.androidcts.abcde.R;

import app.lang.text.util.StringHelper;
import app.prefs.Prefs;
import app.reward.ui.AppUtils;
import app.reward.ui.IdleTimerActivity;
import app.reward.ui.LuckyCardAutoStartTask;
import app.reward.ui.LuckyCardCheckTask;
import app.reward.ui.PrivacyManager;
import app.config.ConfigCache;
import app.stats.Statistics;

public class LuckyCardActivity extends IdleTimerActivity {

    public TextView countText;
    public LuckyCardLayout cardLayout;
    /**
     * Read from config key "lu_ca_co", 100 by default; it becomes the remaining count at the start
     * of each new day.
     */
    public int dailyLimit;
    /**
     * Mirrored in the "lucky_card_count" preference by updateCount; it is not clamped, so it can
     * drop below zero.
     */
    public int remainingCount;

    /**
     * Created lazily on the main looper by scheduleRestart and reused for later posts.
     */
    public Handler autoFlipHandler;
    /**
     * While true, the next scheduleRestart call only clears it and posts nothing.
     */
    public boolean skipNextResume = false;
    /**
     * Set true on each resume, and false in onCreate when no interstitial is shown.
     */
    public boolean waitingForAd;

    public ExSwitch autoSwitch;

    public boolean fromTask = false;

    /**
     * The launch intent carries fromTask under "isFromTask" and autoTurnOn under "autoTurnOn".
     */
    public static void start(Activity activity, boolean fromTask, boolean autoTurnOn) {
        activity.startActivity(new Intent(activity, LuckyCardActivity.class)
                .putExtra("isFromTask", fromTask).putExtra("autoTurnOn", autoTurnOn));
    }

    /**
     * Every ad callback path ends here, and runOnUiThread makes it safe to call from a non-UI
     * thread.
     */
    public static void notifyAdDone(LuckyCardActivity activity) {
        activity.runOnUiThread(new LuckyCardAutoStartTask(activity));
    }

    /**
     * Each call either uses up a pending skip or queues exactly one LuckyCardCheckTask 2000 ms
     * later on the shared handler.
     */
    public static void scheduleRestart(LuckyCardActivity activity) {
        if (activity.skipNextResume) {
            activity.skipNextResume = false;
        } else {
            if (activity.autoFlipHandler == null) {
                activity.autoFlipHandler = new Handler(Looper.getMainLooper());
            }
            activity.autoFlipHandler.postDelayed(new LuckyCardCheckTask(activity), 2000L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the idle-timer flag inherited from IdleTimerActivity; onResume starts the timer
        // again.
        idleTimerActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        waitingForAd = true;

        // The idle timeout comes from config key "gu_de_no", 15000 ms by default, and is restarted
        // on every resume.
        startIdleTimer(ConfigCache.instance.getLong("gu_de_no", 15000L));
    }

    /**
     * Keeps the activity and the time the interstitial was requested, so that dismissal and
     * failure can both wait out the rest of one second before notifyAdDone.
     */
    private class AdShowCallback extends OnAdShowListener {
        private final LuckyCardActivity activity;
        private final long startTime;

        public AdShowCallback(LuckyCardActivity activity, long startTime) {
            this.activity = activity;
            this.startTime = startTime;
        }

        @Override
        public void onAdShowSucceed(AdInfo adInfo) {
            super.onAdShowSucceed(adInfo);
        }

        @Override
        public void onAdShowFail(AdInfo adInfo, AdError adError) {
            super.onAdShowFail(adInfo, adError);
            // A failed show does not request another ad; RetryShowRunnable applies the same
            // one-second wait as dismissal.
            this.activity.runOnUiThread(new LuckyCardActivity.AdShowCallback.RetryShowRunnable());
        }

        @Override
        public void onAdDismiss(AdInfo adInfo) {
            super.onAdDismiss(adInfo);
            if (activity.isAlive()) {
                // Keep the ad visible for at least one second before continuing
                long leftTime = 1000L - (System.currentTimeMillis() - this.startTime);
                // Example: a dismissal 400 ms after the request gives leftTime 600, so
                // notifyAdDone runs 600 ms later; at 1200 ms leftTime is -200 and it runs at once.
                if (leftTime > 0L) {
                    (new Handler()).postDelayed(new LuckyCardActivity.AdShowCallback.RefreshRunnable(), leftTime);
                } else {
                    LuckyCardActivity.notifyAdDone(activity);
                }

            }
        }

        private class RefreshRunnable implements Runnable {
            @Override
            public void run() {
                LuckyCardActivity.notifyAdDone(AdShowCallback.this.activity);
            }
        }

        private class RetryShowRunnable implements Runnable {
            @Override
            public void run() {
                // The check runs on the UI thread, so nothing restarts if the activity has gone in
                // the meantime.
                if (activity.isAlive()) {
                    long leftTime = 1000L - (System.currentTimeMillis() - startTime);
                    if (leftTime > 0L) {
                        (new Handler()).postDelayed(new LuckyCardActivity.AdShowCallback.RetryShowRunnable.DelayedRefreshRunnable(), leftTime);
                    } else {
                        LuckyCardActivity.notifyAdDone(activity);
                    }
                }

            }

            private class DelayedRefreshRunnable implements Runnable {
                @Override
                public void run() {
                    LuckyCardActivity.notifyAdDone(AdShowCallback.this.activity);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_card);
        this.fromTask = getIntent().getBooleanExtra("isFromTask", false);
        ConfigCache configCache = ConfigCache.instance;
        this.dailyLimit = configCache.getInt("lu_ca_co", 100);
        this.countText = findViewById(R.id.count);
        // A saved switch state wins; without one, auto is on when config key "lu_ca_au" equals 1,
        // which is also its default.
        boolean auto = Prefs.getPrefBoolean("lucky_card_auto", configCache.getInt("lu_ca_au", 1) == 1);
        this.autoSwitch = findViewById(R.id.auto_switch);
        if (auto) {
            this.autoSwitch.turnOn();
        } else {
            this.autoSwitch.turnOff();
        }

        // The switch only persists the choice here; it does not start or stop anything itself.
        this.autoSwitch.setOnSwitchListener(new ExSwitch.SwitchListener() {
            @Override
            public void onSwitchOn() {
                Prefs.putPrefBoolean("lucky_card_auto", true);
            }

            @Override
            public void onSwitchOff() {
                Prefs.putPrefBoolean("lucky_card_auto", false);
            }
        });
        this.cardLayout = findViewById(R.id.lucky_card_layout);
        // The listener body is empty; the layout reaches this activity through the listener's
        // activity field.
        this.cardLayout.setOnCardListener(new CardListener() {
        });
        // Passing 0 loads or resets today's count and refreshes the text and the lock without
        // spending a card.
        this.updateCount(0);
        // In startup mode the interstitial comes first and the auto start waits for its callback;
        // otherwise the auto start task runs now and puts the flip off by 500 ms, until the cards
        // are laid out.
        if (PrivacyManager.isStartupMode()) {
            long startTime = System.currentTimeMillis();
            InsertAdManager.instance.show(this, new LuckyCardActivity.AdShowCallback(this, startTime));
        } else {
            // runOnUiThread runs the task at once when called on the UI thread, as onCreate is, so
            // the task sees waitingForAd false before onResume sets it true.
            this.waitingForAd = false;
            runOnUiThread(new LuckyCardAutoStartTask(this));
        }

        // A dialog ad is requested only when none is loaded yet.
        if (DialogAdManager.instance.loadedAd == null) {
            DialogAdManager.instance.loadAd(this, true);
        }

        RewardManager.instance.reportEvent("sh_lu_ca", null);
        Statistics.track("sh_lu_ca");
    }

    /**
     * Subtracts minus from today's count and stores the result. Example: limit 100 and the first
     * call of a day with minus 0 stores 100; a later call with minus 1 reads 100 and stores 99.
     */
    public final void updateCount(int minus) {
        String today = AppUtils.getToday();
        if (TextUtils.equals(today, Prefs.getPrefString("lucky_card_date", null))) {
            this.remainingCount = Prefs.getPrefInt("lucky_card_count", 0);
        } else {
            // A new day resets the remaining count to the configured limit
            Prefs.putPrefString("lucky_card_date", today);
            this.remainingCount = this.dailyLimit;
        }

        this.remainingCount -= minus;
        Prefs.putPrefInt("lucky_card_count", this.remainingCount);
        this.countText.setText(StringHelper.newBuilder("今日剩余次数: ").append(this.remainingCount).toString());
        // At zero or below, the grid is disabled, the adapter is locked and redrawn, and a click
        // on the layout only shows a toast. Nothing in this class unlocks it again.
        if (this.remainingCount <= 0) {
            LuckyCardLayout layout = this.cardLayout;
            layout.grid.setEnabled(false);
            LuckyCardLayout.CardAdapter adapter = layout.adapter;
            adapter.locked = true;
            adapter.notifyDataSetChanged();
            this.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.showToast(LuckyCardActivity.this, "今日次数已经用完啦，明日再来吧", Toast.LENGTH_SHORT);
                }
            });
        }

    }

    /**
     * The card layout's listener; LuckyCardLayout reaches this activity through it.
     */
    public class CardListener implements LuckyCardLayout.OnCardListener {
        /**
         * Captures the enclosing activity so the layout can reach it.
         */
        public final LuckyCardActivity activity = LuckyCardActivity.this;
    }
}
