/*
 * Brings the JVM back to a just-started state between tests and runs the main looper in real-time
 * steps, so background network threads can deliver. freshProcess starts and empties BackendServer,
 * then clears the static flags and singleton fields of the privacy, reminder, reward and ad
 * managers; it has to run before the first activity is built. startToTabs uses run, until and
 * closeAd to take MainActivity from the consent panel through the splash ad to the tabs. reported
 * scans the recorded events while holding the BackendServer class lock.
 */
package com.weldeza.androidcts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldeza.androidcts.abcde.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.reward.ui.ActivityTracker;
import app.reward.ui.PrivacyUtils;
import app.reward.ui.ReminderManager;
import app.reward.ui.RewardStateHolder;
import app.reward.ui.SignRewardManager;
import standin.BackendServer;

/**
 * Shared by the start and home tests: a process as if just started (Robolectric keeps the
 * singletons of earlier tests), the main looper run as time passes, and the way to the tabs.
 */
final class Home {

    static void freshProcess() {
        BackendServer.start();
        BackendServer.reset();
        PrivacyUtils.started = PrivacyUtils.taInited = PrivacyUtils.ready = PrivacyUtils.umengInited = false;
        PrivacyUtils.state.done = false;
        PrivacyUtils.state.pendingCallbacks.clear();
        ReminderManager.instance.initialized = false;
        ReminderManager.instance.trigger = null;
        ReminderManager.instance.canTrigger = true;
        ActivityTracker.INSTANCE.startedCount = 0;
        RewardManager.instance.configInfo = null;
        RewardManager.instance.codeInfos = RewardManager.instance.timerCodeInfos = null;
        RewardManager.instance.dialogInfos = null;
        RewardStateHolder.instance.enabled = SignRewardManager.instance.enabled = false;
        // Loads whose answers were still queued on the main looper when an earlier test ended.
        RewardAdManager.instance.loadState = RewardAdManager.State.idle;
        RewardAdManager.instance.ad = null;
        RewardAdManager.instance.pendingLoads.clear();
        SplashAdManager.instance.state = SplashAdManager.State.idle;
        SplashAdManager.instance.pendingShows.clear();
        DialogAdManager.instance.state = DialogAdManager.State.idle;
        InsertAdManager.instance.state = InsertAdManager.State.idle;
        InsertAdManager.instance.pendingLoads.clear();
    }

    /** Runs the main looper for the given time, giving the network threads time to answer. */
    static void run(long millis) throws InterruptedException {
        // Each 100 ms step of looper time comes with 10 ms of real sleep, so run(500) idles five
        // steps and sleeps about 50 ms. A time that is not a multiple of 100 rounds up: 150 runs
        // two steps.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the condition holds, at most 10 s of waiting. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 100 ms looper time plus 50 ms real sleep, so the real wait stops
        // near 10 s. The condition is checked before each round, so a condition that already holds
        // costs nothing.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The final check makes a timeout fail the test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** First start: consent, the splash ad closed by hand, the tabs. */
    static ActivityController<MainActivity> startToTabs() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.agree).performClick();
        until(() -> PrivacyUtils.ready);
        // The half second of looper time lets queued work settle before closeAd searches for the
        // close control; if the control is not there yet, closeAd just returns false.
        run(500);
        closeAd(activity.getWindow().getDecorView());
        until(() -> activity.tabsInitialized);
        run(500);
        return controller;
    }

    /** Presses the close control of the ad on the screen, as a person would. */
    static boolean closeAd(View view) {
        // Searches depth first in child order and clicks the first TextView whose text starts with
        // 关闭. It returns performClick's result, which is true only if a click listener ran.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith("关闭")) {
            return view.performClick();
        }
        // Views that are not ViewGroups skip the loop; a false result from one child lets the
        // search go on to later siblings.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (closeAd(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the server stand-in has received the event (log.do). */
    static boolean reported(String code) {
        synchronized (BackendServer.class) {
            // Each event is split on spaces and its second token is compared with code, so an
            // event with no space throws ArrayIndexOutOfBoundsException. Locking the class keeps
            // this read from overlapping writers that lock it too.
            return BackendServer.events.stream().anyMatch(event -> event.split(" ")[1].equals(code));
        }
    }
}
