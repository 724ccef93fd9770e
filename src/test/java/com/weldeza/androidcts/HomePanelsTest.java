/*
 * Tests the walk tab after a full start: the red-packet slot and its countdown, the local claim
 * with ads turned off, the task panel's layout and navigation, the sign-in and clock entries, the
 * order of prompts on first start, and reminder intents. Home.freshProcess runs before and after
 * each test, so a failing test leaves neither flags nor a changed default time zone behind.
 * Robolectric records started activities instead of launching them, so claim builds each dialog
 * from its recorded intent. It then taps the reward button, closes the ad and waits until the
 * dialog finishes.
 */
package com.weldeza.androidcts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldeza.androidcts.abcde.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import standin.BackendServer;

/** The panels of the walk tab and the prompts it opens on start. */
@RunWith(RobolectricTestRunner.class)
public class HomePanelsTest {

    @Before
    @After
    public void freshProcess() {
        // Resetting on both sides also clears state that other test classes left in the same JVM.
        Home.freshProcess();
        // Passing null restores the system's own zone after the Kolkata test.
        TimeZone.setDefault(null);
    }

    @Test
    public void redPacketSlotOpensTheCoinDialogAndCountsDownAfterItsSecondClaim() throws Exception {
        // A zone half an hour off a whole hour, where a wait read as a time of day would be wrong.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        MainActivity activity = Home.startToTabs().get();
        View slot = activity.findViewById(R.id.hong_bao_1);

        // Two claims are made because, as the test name says, the countdown starts only after the
        // second.
        for (int claim = 0; claim < 2; claim++) {
            slot.performClick();
            Intent dialog = shadowOf(activity).getNextStartedActivity();
            assertEquals(GetCoinDialog.class.getName(), dialog.getComponent().getClassName());
            assertEquals("left_top", dialog.getStringExtra("from"));
            claim(GetCoinDialog.class, dialog);
        }
        TextView title = slot.findViewById(com.kwad.sdk.R.id.text);
        String wait = title.getText().toString();
        // The wait must be mm:ss between 04:00 and 05:59. In a +05:30 zone, a duration formatted
        // as a time of day would shift the minutes by 30 and fall outside this range.
        assertTrue(wait, wait.matches("0[45]:[0-5][0-9]"));
        assertEquals(View.VISIBLE, title.getVisibility());
        slot.performClick();
        assertEquals("时间未到，请稍等...", ShadowToast.getTextOfLatestToast());

        // Passes once the countdown text sorts lower than the first reading; zero-padded mm:ss
        // sorts in time order, so 04:58 comes before 04:59.
        Home.until(() -> title.getText().toString().compareTo(wait) < 0);
    }

    @Test
    public void withAdsOffTheTabsComeAtOnceAndAClaimIsCreditedLocally() throws Exception {
        // Turns ads off for this test; the property is cleared at the end.
        System.setProperty("standin.na", "1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.agree).performClick();
        // With ads off there is no splash ad to close, and the tabs follow straight after consent.
        Home.until(() -> activity.tabsInitialized);
        int coins = RewardManager.instance.getTotalCoins();

        activity.findViewById(R.id.hong_bao_1).performClick();
        Activity dialog = Robolectric.buildActivity(GetCoinDialog.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        dialog.findViewById(R.id.get_reward).performClick();
        Home.until(dialog::isFinishing);

        // The local total grows by 100 while the server user keeps 0 coins, which shows the claim
        // was credited only on the device.
        assertEquals(coins + 100, RewardManager.instance.getTotalCoins());
        assertEquals(0, BackendServer.user("").coins);
        System.clearProperty("standin.na");
    }

    @Test
    public void taskPanelShowsTheGroupsOfTheUsersStatusAtFullWidth() throws Exception {
        MainActivity activity = Home.startToTabs().get();
        ViewGroup groups = activity.findViewById(R.id.task_list);

        assertEquals(2, groups.getChildCount());
        assertEquals("新人提现任务", text(groups.getChildAt(0), R.id.task_name));
        TextView name = groups.getChildAt(0).findViewById(R.id.task_name);
        // A width of at least the measured text width means the group name is not cut off.
        assertTrue(name.getWidth() >= name.getPaint().measureText("新人提现任务"));
        ViewGroup rows = groups.getChildAt(1).findViewById(R.id.task_group);
        assertEquals("玩大转盘2次", text(rows.getChildAt(0), R.id.task_item_name));
        // The button's background lies under all of its text.
        View button = rows.getChildAt(0).findViewById(R.id.do_task);
        View background = rows.getChildAt(0).findViewById(R.id.do_task_bg);
        assertEquals(button.getWidth(), background.getWidth());
        assertEquals(button.getHeight(), background.getHeight());
        // Tapping the first row starts the wheel with isFromTask set.
        rows.getChildAt(0).performClick();
        Intent wheel = shadowOf(activity).getNextStartedActivity();
        assertEquals(LuckyWheelActivity.class.getName(), wheel.getComponent().getClassName());
        assertTrue(wheel.getBooleanExtra("isFromTask", false));
    }

    @Test
    public void signInEntryHidesOnceSignedToday() throws Exception {
        ActivityController<MainActivity> controller = Home.startToTabs();
        MainActivity activity = controller.get();
        // The newcomer red packet, then the daily sign reward, open first; the tab shows again as
        // each closes.
        controller.pause().resume().pause().resume();
        View entry = ((ViewGroup) activity.findViewById(R.id.sign_in_layout_horizontal)).getChildAt(0);
        assertEquals(View.VISIBLE, entry.getVisibility());

        entry.performClick();
        claim(SignRewardDialog.class, shadowOf(activity).getNextStartedActivity());
        controller.pause().resume();

        assertEquals(View.GONE, entry.getVisibility());
        // Exactly one sign day is recorded on the server after the claim.
        assertTrue(BackendServer.user("").signDays.size() == 1);
    }

    @Test
    public void clockEntryShowsTheAmountOfToday() throws Exception {
        ActivityController<MainActivity> controller = Home.startToTabs();
        controller.pause().resume().pause().resume();

        // The amount arrives from the backend after the tab is shown, so it is polled instead of
        // read once.
        Home.until(() -> "赚0.3元".equals(text(controller.get().getWindow().getDecorView(), R.id.clock_sign_in_coins)));
    }

    @Test
    public void firstStartPromptsTheNewcomerRedPacketThenTheSignRewardThenTheInterstitialAndCoinsWhenIdle() throws Exception {
        ActivityController<MainActivity> controller = Home.startToTabs();
        MainActivity activity = controller.get();
        // lastStarted takes the next recorded intent in order, so each call here sees the next
        // prompt.
        assertEquals(NewerRewardDialog.class.getName(), lastStarted(activity));
        controller.pause().resume();
        assertEquals(SignRewardDialog.class.getName(), lastStarted(activity));
        controller.pause().resume();

        // Five seconds of looper time with no input bring up the coin dialog, and the test then
        // waits for the sh_in_ho report.
        Home.run(5000);
        assertEquals(GetCoinDialog.class.getName(), lastStarted(activity));
        Home.until(() -> Home.reported("sh_in_ho"));
    }

    @Test
    public void reminderIdOpensItsScreen() throws Exception {
        ActivityController<MainActivity> controller = Home.startToTabs();
        MainActivity activity = controller.get();
        shadowOf(activity).clearNextStartedActivities();

        // A reminder taps open the running app: singleTask hands it the intent between pause and
        // resume.
        controller.pause().newIntent(new Intent(activity, MainActivity.class).putExtra("reminder_id", 7)).resume();

        Intent opened;
        // Other screens may start before NewsActivity, so intents are drained until it appears; if
        // it never does, getNextStartedActivity returns null and getComponent throws.
        do {
            opened = shadowOf(activity).getNextStartedActivity();
        } while (!NewsActivity.class.getName().equals(opened.getComponent().getClassName()));
    }

    /** Claims the reward the dialog offers, the way a person does, and waits until it closes. */
    static void claim(Class<? extends Activity> dialogClass, Intent intent) throws InterruptedException {
        // The recorded intent is built into a live dialog here, because nothing launched it.
        Activity dialog = Robolectric.buildActivity(dialogClass, intent).setup().get();
        dialog.findViewById(R.id.get_reward).performClick();
        // One second of looper time lets the ad appear before its close control is searched for.
        Home.run(1000);
        Home.closeAd(dialog.getWindow().getDecorView());
        Home.until(dialog::isFinishing);
    }

    static String lastStarted(Activity activity) {
        // Takes the next recorded intent; when nothing was started it is null and this throws
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
