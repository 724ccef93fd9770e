/*
 * Drives the clock-in dialog through a whole day as a user would. Three reward videos, each closed
 * through Screens.closeAd, move the counter from 0/3 to 3/3, and then the button turns into a
 * cash-out. The BackendServer user taken first is the record the test later checks for
 * withdrawals, so the dialog's requests show up in that object. Cashing out needs the WeChat
 * binding set on the server user and in UserInfoStore before the tap.
 */
package com.weldeza.androidcts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cydario.BaseResult;
import com.weldeza.androidcts.abcde.R;

import app.reward.ui.UserInfoStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ClockUpDialogTest {
    @Test
    public void clockInsThroughVideosAdvanceTheDaysThenTheDayCashesOut() {
        BackendServer.User user = Screens.user();
        ClockUpDialog clock = Screens.open(ClockUpDialog.class, null, null);
        // The labels are read only once loading ends, so they reflect the server's answer.
        Screens.waitFor(() -> !clock.loading);
        assertEquals("打卡", clock.okButton.getText().toString());
        assertEquals("0/3", clock.speedText.getText().toString());

        for (int video = 1; video <= 3; video++) {
            clock.okContainer.performClick();
            Screens.closeAd(clock);
            String watched = video + "/3";
            Screens.waitFor(() -> watched.equals(clock.speedText.getText().toString()));
            // Skipped after the third video, since no cool-down has to pass before the day's
            // status is checked.
            if (video < 3) {
                // A video starts a 30 s cool-down, during which a tap shows a hint, not a video.
                clock.okContainer.performClick();
                assertEquals("冷却中,可观看其他视频赚钱", clock.hintText);
                // Idling 31 s instead of 30 lets the cool-down timer fire with a second to spare
                // before the next tap.
                ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
            }
        }
        assertEquals("已经连续打卡 1天", clock.statusText.getText().toString());
        assertEquals("立即提现", clock.okButton.getText().toString());

        // Cashing out needs a WeChat-bound account.
        user.unionid = "wx-union";
        BaseResult.UserInfo bound = new BaseResult.UserInfo();
        bound.isWechat = 1;
        UserInfoStore.instance.saveUserInfo(bound);
        clock.okContainer.performClick();
        Screens.closeAd(clock);
        Screens.waitFor(clock::isFinishing);

        assertEquals(1, user.withdrawals.size());
        // The withdrawal is recorded as 30 while the result dialog shows 0.3, so the two use
        // different units.
        assertEquals(30, user.withdrawals.getJSONObject(0).getIntValue("money"));
        TiXianResultDialog result = Screens.next(clock, TiXianResultDialog.class);
        assertTrue(((TextView) result.findViewById(R.id.ti_xian_hint)).getText().toString().contains("0.3"));
    }
}
