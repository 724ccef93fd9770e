/*
 * Hosts a news feed fragment together with a red-packet countdown. A java.util.Timer ticks once a
 * second on its own thread and posts updateTask to the UI thread. updateTask counts remainTime
 * down and either shows the time left or, at the end, marks the packet expired and stops the
 * timer. Tapping an expired packet opens the coin dialog, and confirming it reloads the remaining
 * time and starts a new timer; a tap before expiry only shows a toast. The base class's idle timer
 * is started on resume, and its timeout stops the countdown.
 */
package com.weldeza.androidcts;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.platform.ta.api.event.OnAdShowListener;
import com.weldeza.androidcts.abcde.R;

import app.util.DaemonUtils;
import app.stats.Statistics;
import app.reward.ui.AppUtils;
import app.reward.ui.IdleTimerActivity;
import app.reward.ui.PrivacyManager;
import app.config.ConfigCache;
import app.news.NewsTabFragment;
import app.ui.ConfirmListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class NewsActivity extends IdleTimerActivity {
    public static final int zero = 0;

    /**
     * Number of confirmed claims. It picks the fallback wait when no time is stored: 30000 ms at
     * 0, 60000 ms after.
     */
    public int clickCount = 0;
    /**
     * Non-null only while counting down. Expiry, idle timeout and onDestroy cancel it and set it
     * back to null.
     */
    public Timer timer;
    public RedPacketHolder hongBaoHolder;
    /**
     * Milliseconds left on the red-packet countdown; updateTask lowers it by 1000 each tick.
     */
    public long remainTime;

    /**
     * Binds the red-packet view. As an inner class it reads and updates the activity's fields.
     */
    public class RedPacketHolder {
        /**
         * Set by updateTask; decides whether a tap claims the packet or only shows a toast.
         */
        public boolean expired = false;

        public RedPacketHolder(View view) {
            ImageView icon = view.findViewById(com.kwad.sdk.R.id.icon);
            timerText = view.findViewById(com.kwad.sdk.R.id.text);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expired) {
                        GetCoinDialog.startFrom(NewsActivity.this, "news", new ConfirmListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                clickCount += 1;
                                // clickCount has just been incremented, so the fallback here is
                                // 60000 ms.
                                remainTime = DaemonUtils.getPrefLong("news_remain_time", clickCount == 0 ? 30000 : 60000);
                                // The previous timer was cancelled on expiry, so this starts a new
                                // one.
                                startTimer();
                            }
                        });
                    } else {
                        AppUtils.showToast(NewsActivity.this, "时间未到，请稍等...", Toast.LENGTH_SHORT);
                    }
                }
            });
        }

        /**
         * Field initializers run before the constructor body, so the value assigned in the
         * constructor is kept.
         */
        public TextView timerText = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        NewsTabFragment newsTabFragment = new NewsTabFragment();
        newsTabFragment.appId = "YOUR_NEWS_APP_ID";
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.add(R.id.news_fragment, newsTabFragment);
        ft.commit();

        // Stored remaining time, falling back to 30000 ms on first open.
        remainTime = DaemonUtils.getPrefLong("news_remain_time", clickCount == 0 ? 30000 : 60000);

        hongBaoHolder = new RedPacketHolder(findViewById(R.id.hong_bao_layout));
        // The holder must exist before the timer starts, because the first tick runs at once and
        // writes to its text view.
        startTimer();

        // The insert ad is shown only in startup mode.
        if (PrivacyManager.isStartupMode()) {
            InsertAdManager.instance.show(this, new OnAdShowListener() {
            });
        }

        RewardManager.instance.reportEvent("sh_news", null);
        Statistics.track("sh_news");
    }

    @Override
    public void onIdleTimeout() {
        // Stops the countdown on idle timeout; nothing here restarts it.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the base class flag so the idle timer counts as inactive while paused.
        idleTimerActive = false;
    }

    public final void startTimer() {
        // Returns early so a second call cannot stack two timers, each taking a second off per
        // tick.
        if (timer != null) {
            return;
        }

        timer = new Timer();
        // First tick at delay 0, then every 1000 ms. TimerTask runs off the UI thread, so the view
        // work is posted.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(updateTask);
            }
        }, 0, 1000);
    }

    public final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // Subtracts before testing. From 30000 the first tick shows 00:29, and the tick that
            // brings the value to 1000 expires the packet, about 28 seconds after start.
            if ((remainTime -= 1000) > 1000) {
                hongBaoHolder.expired = false;
                SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
                // A span of time, not a time of day: read in UTC, so no zone offset is added.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                hongBaoHolder.timerText.setText(format.format(new Date(remainTime)));
            } else {
                hongBaoHolder.expired = true;
                hongBaoHolder.timerText.setText("红包奖励");

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Idle limit comes from config key gu_de_no, 15000 ms by default.
        startIdleTimer(ConfigCache.instance.getLong("gu_de_no", 15000));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer thread would otherwise tick on and update the views of a closed screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
