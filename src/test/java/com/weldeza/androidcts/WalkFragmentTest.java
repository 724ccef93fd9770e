/*
 * Checks the walk tab inside MainActivity: its step and coin texts, the step-goal picker and the
 * how-to panel. The picker and the panel are reached as views held by Robolectric's window-manager
 * shadow, and lastWindow returns the last one in that list. Home.freshProcess runs both before and
 * after each test. HomePanelsTest.lastStarted reads which activity a tap started.
 */
package com.weldeza.androidcts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldeza.androidcts.abcde.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import app.util.DaemonUtils;

@RunWith(RobolectricTestRunner.class)
public class WalkFragmentTest {

    @Before
    @After
    public void freshProcess() {
        Home.freshProcess();
    }

    @Test
    public void walkTabShowsStepsAndCoinsKeepsTheGoalPickedAndOpensWithdrawAndTiles() throws Exception {
        MainActivity activity = Home.startToTabs().get();
        assertEquals("0", text(activity, R.id.cur_step));
        // With zero coins the amount in brackets is 0.00.
        assertEquals("已获得: 0金币 (约0.00元)", text(activity, R.id.cur_yu_er));

        activity.findViewById(R.id.set_steps).performClick();
        View picker = lastWindow(activity);
        ((ViewGroup) picker.findViewById(R.id.row_3)).getChildAt(0).performClick();
        picker.findViewById(R.id.agree).performClick();

        assertEquals(10000, DaemonUtils.getPrefInt("target_steps", 0));
        assertEquals("10000步", text(activity, R.id.set_steps));
        // Zero steps against a 10000 goal gives 0%.
        assertEquals("今日走路进度: 0%", text(activity, R.id.steps_progress));
        assertTrue(activity.findViewById(R.id.steps_progress).isShown());

        activity.findViewById(R.id.go_to_ti_xian).performClick();
        assertEquals(TiXianDialog.class.getName(), HomePanelsTest.lastStarted(activity));
        ((ViewGroup) activity.findViewById(R.id.recommend_line_1)).getChildAt(0).performClick();
        assertEquals(LuckyWheelActivity.class.getName(), HomePanelsTest.lastStarted(activity));
    }

    @Test
    public void theGoalPickerOpensOnceAndAChoiceClosedByBackIsNotSaved() throws Exception {
        MainActivity activity = Home.startToTabs().get();
        activity.findViewById(R.id.set_steps).performClick();
        View picker = lastWindow(activity);
        activity.findViewById(R.id.set_steps).performClick();
        // A second tap while the picker is up adds no new window, so the last window is still the
        // same picker.
        assertEquals(picker, lastWindow(activity));

        ((ViewGroup) picker.findViewById(R.id.row_1)).getChildAt(1).performClick();
        activity.onBackPressed();
        activity.findViewById(R.id.set_steps).performClick();
        // No new choice is made in the reopened picker before agree is pressed.
        lastWindow(activity).findViewById(R.id.agree).performClick();
        assertEquals(3000, DaemonUtils.getPrefInt("target_steps", 0));
    }

    @Test
    public void howToPanelClosesByItsButtonAndBackThenReachesTheTabs() throws Exception {
        MainActivity activity = Home.startToTabs().get();
        activity.findViewById(R.id.earn_hint).performClick();
        View panel = lastWindow(activity);
        // Home.run gives the looper time to attach the panel before the check.
        Home.run(100);
        assertTrue(panel.isAttachedToWindow());

        panel.findViewById(R.id.agree).performClick();
        Home.run(100);
        // With the panel closed by its button, this back press is expected to reach the activity
        // and raise its exit toast.
        activity.onBackPressed();

        assertFalse(panel.isAttachedToWindow());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }

    public static View lastWindow(MainActivity activity) {
        // The last entry in the shadow's list is taken as the newest window. An empty list would
        // make the get below throw.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return windows.get(windows.size() - 1);
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
