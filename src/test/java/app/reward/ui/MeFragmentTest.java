/*
 * Drives the me tab after a first start through AppRun. It covers a withdrawal the coins cannot
 * cover, the balance lines checked against the BackendServer user, the step-goal picker, the
 * privacy link and the feedback screen. A second test checks that the goal picker is not opened
 * twice and that a choice dismissed with back is dropped. Screens are built from the intents the
 * app starts, and back() resumes the tab's activity so its texts can be read again.
 */
package app.reward.ui;

import static com.weldeza.androidcts.AppRun.back;
import static com.weldeza.androidcts.AppRun.find;
import static com.weldeza.androidcts.AppRun.meTab;
import static com.weldeza.androidcts.AppRun.next;
import static com.weldeza.androidcts.AppRun.tap;
import static com.weldeza.androidcts.AppRun.text;
import static com.weldeza.androidcts.WalkFragmentTest.lastWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.weldeza.androidcts.FeedbackActivity;
import com.weldeza.androidcts.HtmlActivity;
import com.weldeza.androidcts.MainActivity;
import com.weldeza.androidcts.NotEnoughCoinDialog;
import com.weldeza.androidcts.NotifyRewardDialog;
import com.weldeza.androidcts.TiXianDialog;
import com.weldeza.androidcts.abcde.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import app.util.DaemonUtils;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    @Test
    public void tooFewCoinsOfferAVideoWhoseCoinsTheMeTabShowsAndFeedbackWantsText() throws Exception {
        MeFragment me = meTab();
        View tab = me.getView();
        tab.findViewById(R.id.ti_xian).performClick();
        TiXianDialog withdraw = next(TiXianDialog.class);
        tap(withdraw, "0.3元");
        // Tapping this amount opens NotEnoughCoinDialog instead of a withdrawal; its second status
        // line must state the coin threshold.
        NotEnoughCoinDialog notEnough = next(NotEnoughCoinDialog.class);
        assertEquals("金币满3000", text(notEnough, R.id.status_text_2));
        notEnough.findViewById(R.id.ok_container).performClick();
        tap(notEnough, "关闭 ×");
        // The taps on ok_container and the close label end in NotifyRewardDialog; it and the
        // withdraw screen are finished so the main activity is in front again.
        next(NotifyRewardDialog.class).finish();
        withdraw.finish();

        // Pausing and resuming the main activity lets the tab refresh, so the coin lines below are
        // compared with the user the backend now holds.
        back(me.getActivity());
        BackendServer.User user = BackendServer.user(null);
        assertEquals("" + user.coins, text(tab, R.id.total_coins));
        assertEquals("今日获得：" + user.todayCoins + "金币", text(tab, R.id.today_coins));
        // The cash line is the coin total divided by 100000 as a float, formatted by
        // AppUtils.formatMoney; 1000 coins give 0.01 before formatting.
        assertEquals("约为" + AppUtils.formatMoney(user.coins / 100000f) + "元", text(tab, R.id.available_cash));

        tab.findViewById(R.id.set_steps).performClick();
        // The picker is not part of the activity's view tree, so it is taken as the newest view
        // the window manager holds.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(me.getActivity().getWindowManager())).getViews();
        View picker = windows.get(windows.size() - 1);
        tap(picker, "9000步");
        tap(picker, "确定");
        assertEquals("9000步", text(tab, R.id.set_steps));
        // The confirmed goal is kept as the target_steps int preference; the default 0 would show
        // that nothing was saved.
        assertEquals(9000, DaemonUtils.getPrefInt("target_steps", 0));
        assertNotNull(find(tab, "1.0.0.221112"));
        tab.findViewById(R.id.privacy).performClick();
        assertEquals("https://www2.stepapp.example/privacy.do?type=com.weldeza.androidcts.abcde&ver=19",
                next(HtmlActivity.class).getIntent().getStringExtra("url"));

        tab.findViewById(R.id.suggestions).performClick();
        FeedbackActivity feedback = next(FeedbackActivity.class);
        // An empty submit only shows a toast and leaves the screen open; after text is entered,
        // the same tap finishes it.
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("请先输入。", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("提现很快");
        feedback.findViewById(R.id.submit).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void theGoalPickerOpensOnceAndAChoiceClosedByBackIsNotSaved() throws Exception {
        MeFragment me = meTab();
        MainActivity main = (MainActivity) me.getActivity();
        View setSteps = me.getView().findViewById(R.id.set_steps);
        setSteps.performClick();
        // lastWindow gives the top-most window view; after a second click the same view is still
        // on top, so no second picker was added.
        View picker = lastWindow(main);
        setSteps.performClick();
        assertEquals(picker, lastWindow(main));

        tap(picker, "1000步");
        // Back closes the picker after 1000 was tapped but before it was confirmed, so the picker
        // opened next confirms the value still stored, 3000.
        main.onBackPressed();
        setSteps.performClick();
        tap(lastWindow(main), "确定");
        assertEquals(3000, DaemonUtils.getPrefInt("target_steps", 0));
    }
}
