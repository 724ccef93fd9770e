/*
 * Runs a lucky wheel screen with a daily limit from "lu_wh_co", a remaining count kept per day in
 * Prefs, and an auto switch saved under "lucky_wheel_auto". When no spin is under way and counts
 * remain, a click on the wheel calls spinTo with sector 2. spinTo spends one count and starts a
 * 2.5 second decelerating rotation of the wheel image. autoSpinIfRequested simulates that click
 * once when the launch intent carries "autoTurnOn"; in startup mode it waits until the
 * interstitial is dismissed or fails. scheduleAutoSpin posts LuckyWheelStartTask after 1.5 seconds
 * unless autoTurnPending asks to skip one round.
 */
package com.weldeza.androidcts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zalvotor.view.ExSwitch;
import com.bramenex.LuckyWheelLayout;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;
import com.weldeza.androidcts.abcde.R;

import app.lang.text.util.StringHelper;
import app.lucky.WheelAnimationListener;
import app.prefs.Prefs;
import app.reward.ui.AppUtils;
import app.reward.ui.IdleTimerActivity;
import app.reward.ui.LuckyWheelStartTask;
import app.reward.ui.PrivacyManager;
import app.config.ConfigCache;
import app.stats.Statistics;

public class LuckyWheelActivity extends IdleTimerActivity {

    public LuckyWheelLayout wheelLayout;
    public TextView countText;
    /**
     * Read from config key "lu_wh_co", 100 by default; it becomes the remaining count on each new
     * day.
     */
    public int dailyLimit;
    /**
     * Not clamped. The click handler checks it before spinning, but spinTo itself spends a count
     * without checking.
     */
    public int remainingCount;


    /**
     * Created lazily on the main looper by scheduleAutoSpin. spinTo clears all of its pending
     * posts, so a queued LuckyWheelStartTask does not fire once a spin begins.
     */
    public Handler autoSpinHandler;
    /**
     * Set by autoSpinIfRequested just before its click; the next scheduleAutoSpin call only clears
     * it.
     */
    public boolean autoTurnPending = false;
    /**
     * While true, wheel clicks are ignored. In this class it is cleared only in the click
     * handler's out-of-counts branch.
     */
    public boolean spinning = false;

    public ExSwitch autoSwitch;

    public boolean fromTask = false;

    /**
     * The launch intent carries fromTask under "isFromTask" and autoTurnOn under "autoTurnOn";
     * autoSpinIfRequested reads the latter.
     */
    public static void start(Activity activity, boolean fromTask, boolean autoTurnOn) {
        activity.startActivity(new Intent(activity, LuckyWheelActivity.class)
                .putExtra("isFromTask", fromTask).putExtra("autoTurnOn", autoTurnOn));
    }

    /**
     * One count is used and pending posts on autoSpinHandler are dropped before the spinning check,
     * so a call while the wheel turns still costs a count.
     */
    public static void spinTo(LuckyWheelActivity activity, int sector) {
        activity.spinning = true;
        activity.updateCount(1);
        if (activity.autoSpinHandler != null) {
            activity.autoSpinHandler.removeCallbacksAndMessages(null);
        }

        LuckyWheelLayout layout = activity.wheelLayout;
        // spinning is set here and never cleared in this class; while it stays set no new animation
        // starts.
        if (!layout.spinning) {
            layout.spinning = true;
            // Three full turns plus the offset that stops on the target sector
            float degrees = 360.0F - 360.0F / layout.sectorCount * sector + 1080.0F;
            // Example: with 8 sectors and sector 2, 360 - 45 * 2 + 1080 = 1350 degrees. The pivot is
            // relative to self, so the wheel turns around its own center.
            Animation animation = new RotateAnimation(0.0F, degrees, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            // A 2500 ms decelerating rotation with fill-after leaves the wheel resting at its
            // final angle instead of snapping back.
            animation.setDuration(2500L);
            animation.setRepeatCount(0);
            animation.setFillAfter(true);
            animation.setInterpolator(new DecelerateInterpolator());
            // The listener gets the layout so it can act on that layout when the rotation ends.
            animation.setAnimationListener(new WheelAnimationListener(layout));
            layout.wheelImage.startAnimation(animation);
        }
    }

    /**
     * Each call either uses up a pending skip or queues one LuckyWheelStartTask 1500 ms later on
     * the shared handler.
     */
    public static void scheduleAutoSpin(LuckyWheelActivity activity) {
        if (activity.autoTurnPending) {
            activity.autoTurnPending = false;
        } else {
            if (activity.autoSpinHandler == null) {
                activity.autoSpinHandler = new Handler(Looper.getMainLooper());
            }

            activity.autoSpinHandler.postDelayed(new LuckyWheelStartTask(activity), 1500L);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel);
        this.fromTask = getIntent().getBooleanExtra("isFromTask", false);
        ConfigCache configCache = ConfigCache.instance;
        this.dailyLimit = configCache.getInt("lu_wh_co", 100);
        this.countText = this.findViewById(R.id.count);
        this.wheelLayout = findViewById(R.id.lucky_wheel_layout);
        this.wheelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the count check, so a quick second click is ignored. With
                // no counts left it is cleared again and a toast is shown instead.
                if (!LuckyWheelActivity.this.spinning) {
                    LuckyWheelActivity.this.spinning = true;
                    RewardManager.instance.reportEvent("lu_wh_cl", null);
                    Statistics.track("lu_wh_cl");
                    if (LuckyWheelActivity.this.remainingCount <= 0) {
                        LuckyWheelActivity.this.spinning = false;
                        AppUtils.showToast(LuckyWheelActivity.this, "今日次数已经用完啦，明日再来吧", Toast.LENGTH_SHORT);
                    } else {
                        // Clicks always target sector 2.
                        LuckyWheelActivity.spinTo(LuckyWheelActivity.this, 2);
                    }

                }
            }
        });
        // The listener body is empty; it only exposes this activity through its activity field.
        this.wheelLayout.setOnWheelListener(new SpinListener() {
        });
        // A saved switch state wins; without one, auto is on when config key "lu_wh_au" equals 1,
        // which is also its default.
        boolean auto = Prefs.getPrefBoolean("lucky_wheel_auto", configCache.getInt("lu_wh_au", 1) == 1);
        this.autoSwitch = this.findViewById(R.id.auto_switch);
        if (auto) {
            this.autoSwitch.turnOn();
        } else {
            this.autoSwitch.turnOff();
        }

        this.autoSwitch.setOnSwitchListener(new ExSwitch.SwitchListener() {
            @Override
            public void onSwitchOn() {
                Prefs.putPrefBoolean("lucky_wheel_auto", true);
            }

            @Override
            public void onSwitchOff() {
                Prefs.putPrefBoolean("lucky_wheel_auto", false);
            }
        });
        this.updateCount(0);
        // In startup mode, dismissal and show failure both run autoSpinIfRequested on the UI
        // thread behind an isAlive check; a successful show alone does nothing.
        if (PrivacyManager.isStartupMode()) {
            InsertAdManager.instance.show(this, new OnAdShowListener() {
                @Override
                public void onAdDismiss(AdInfo adInfo) {
                    super.onAdDismiss(adInfo);
                    LuckyWheelActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (LuckyWheelActivity.this.isAlive()) {
                                LuckyWheelActivity.this.autoSpinIfRequested();
                            }

                        }
                    });
                }

                @Override
                public void onAdShowFail(AdInfo adInfo, AdError adError) {
                    super.onAdShowFail(adInfo, adError);
                    LuckyWheelActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (LuckyWheelActivity.this.isAlive()) {
                                LuckyWheelActivity.this.autoSpinIfRequested();
                            }

                        }
                    });
                }

                @Override
                public void onAdShowSucceed(AdInfo adInfo) {
                    super.onAdShowSucceed(adInfo);
                }
            });
        } else {
            this.autoSpinIfRequested();
        }

        // A dialog ad is requested only when none is loaded yet.
        if (DialogAdManager.instance.loadedAd == null) {
            DialogAdManager.instance.loadAd(this, true);
        }

        RewardManager.instance.reportEvent("sh_lu_wh", null);
        Statistics.track("sh_lu_wh");
    }

    /**
     * The extra is removed right after it is read, so repeated calls, such as from both ad
     * callbacks, click at most once for the same intent.
     */
    public final void autoSpinIfRequested() {
        boolean autoTurnOn = this.getIntent().getBooleanExtra("autoTurnOn", false);
        this.getIntent().removeExtra("autoTurnOn");
        if (autoTurnOn && this.wheelLayout != null) {
            this.autoTurnPending = true;
            // performClick goes through the click listener, so its spinning and count checks still
            // apply.
            this.wheelLayout.performClick();
        }

    }

    /**
     * Same daily bookkeeping as the card screen, but nothing is locked at zero; the click handler
     * checks the count instead.
     */
    public final void updateCount(int minus) {
        String today = AppUtils.getToday();
        if (TextUtils.equals(today, Prefs.getPrefString("lucky_wheel_date", null))) {
            this.remainingCount = Prefs.getPrefInt("lucky_wheel_count", 0);
        } else {
            // A new day resets the remaining count to the configured limit
            Prefs.putPrefString("lucky_wheel_date", today);
            this.remainingCount = this.dailyLimit;
        }

        this.remainingCount -= minus;
        Prefs.putPrefInt("lucky_wheel_count", this.remainingCount);
        this.countText.setText(StringHelper.newBuilder("今日剩余次数: ").append(this.remainingCount).toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The idle timeout comes from config key "gu_de_no", 15000 ms by default, and is restarted
        // on every resume.
        this.startIdleTimer(ConfigCache.instance.getLong("gu_de_no", 15000L));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the idle-timer flag inherited from IdleTimerActivity; onResume starts the timer
        // again.
        this.idleTimerActive = false;
    }

    /**
     * The wheel's listener; WheelAnimationListener reaches this activity through it.
     */
    public class SpinListener implements LuckyWheelLayout.OnWheelListener {
        /**
         * Captures the enclosing activity so the wheel's animation listener can reach it.
         */
        public final LuckyWheelActivity activity = LuckyWheelActivity.this;
    }
}
