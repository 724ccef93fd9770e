/*
 * Drives MainActivity from its tabs into the background with a home-key broadcast, advances the
 * main looper past the reminder delay, then sends ACTION_USER_PRESENT as an unlock. It then checks
 * which reminder screen was started. With an ad fill the step reminder is expected. With the
 * standin.nofill property set, the red-packet reminder is expected, and it leads back through
 * MainActivity to AllMidDialog. Home.freshProcess runs before each test. next walks the
 * application's queue of started activities to find the wanted class.
 */
package com.weldeza.androidcts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.util.DaemonUtils;

import com.weldeza.androidcts.abcde.R;
import com.weldeza.androidcts.widget.WalkWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Before
    public void setUp() {
        Home.freshProcess();
    }

    @Test
    public void homePressOffersTheWidgetAndOpensTheStepReminderWithItsAdTextAndWayBack() throws Exception {
        ActivityController<MainActivity> main = Home.startToTabs();
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // The widget count read below is expected to be one, so the shadow must report pin
        // requests as supported.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        // A goal of 6000 steps with no steps taken is what gives the 0% in the hint checked below.
        DaemonUtils.putPrefInt("target_steps", 6000);
        // Reminders 9, 4 and 7 are switched off, and the ok button later starts reminder_id 2.
        for (int id : new int[]{9, 4, 7}) {
            DaemonUtils.putPrefBoolean("reminder_enable_" + id, false); // turned off in the reminder settings
        }

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        main.pause().stop();
        // Idling here lets the work queued by the home press run before the pinned widgets are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, widgets.getAppWidgetIds(new ComponentName(app, WalkWidget.class)).length); // pinned
        // Five minutes of looper time pass before the unlock, then ten seconds after it, so the
        // reminder screen has been started when the queue is read.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES); // then the reminder ad loads and waits for an unlock
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class, next(app, ReminderActivity.class)).setup().get();
        assertEquals("今日步数", ((TextView) reminder.findViewById(R.id.title)).getText().toString());
        assertEquals("今日步数目标已完成0%，继续加油吧", ((TextView) reminder.findViewById(R.id.hint)).getText().toString());
        assertEquals(View.VISIBLE, reminder.findViewById(R.id.dialog_close_layout).getVisibility()); // the ad shows
        reminder.findViewById(R.id.ok).performClick();

        // The -1 default makes a missing reminder_id extra fail the assertion.
        assertEquals(2, shadowOf(reminder).getNextStartedActivity().getIntExtra("reminder_id", -1));
    }

    @Test
    public void withNoReminderAdTheRedPacketReminderOpensAndLeadsToTheMidRedPacket() throws Exception {
        // The property stays set for this whole test and is cleared only by its last line.
        System.setProperty("standin.nofill", "reminder");
        ActivityController<MainActivity> main = Home.startToTabs();
        Application app = RuntimeEnvironment.getApplication();
        // In this test the activity is stopped before the home-key broadcast, the reverse of the
        // first test.
        main.pause().stop();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        ReminderHongBaoActivity hongBao = Robolectric.buildActivity(ReminderHongBaoActivity.class,
                next(app, ReminderHongBaoActivity.class)).setup().get();
        hongBao.findViewById(R.id.ok).performClick();
        // The intent MainActivity was started with is fed back through newIntent, and the activity
        // is resumed as on a return.
        main.newIntent(next(app, MainActivity.class)).start().resume();
        Home.run(1000);
        Home.closeAd(main.get().getWindow().getDecorView()); // the splash ad shown on coming back
        Home.run(1000);
        next(app, AllMidDialog.class);
        System.clearProperty("standin.nofill");
    }

    /**
     * Takes started intents in order and discards each one that names another class, so the
     * skipped intents are gone for later calls. When the queue runs dry, getNextStartedActivity
     * gives null and the loop fails on it.
     */
    static Intent next(Application app, Class<?> type) {
        Intent started;
        do {
            started = shadowOf(app).getNextStartedActivity();
        } while (!type.getName().equals(started.getComponent().getClassName()));
        return started;
    }
}
