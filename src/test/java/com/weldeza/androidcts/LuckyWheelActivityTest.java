/*
 * Spins the lucky wheel for the server user. A click uses one of the 100 daily chances at once,
 * the spin ends in a MultipleRewardDialog, and watching its video doubles the prize, which is what
 * the user receives. Confirming with auto on spins again. With the stored count at 0, neither a
 * click nor scheduleAutoSpin turns the wheel.
 */
package com.weldeza.androidcts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.weldeza.androidcts.abcde.R;

import app.prefs.Prefs;
import app.reward.ui.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LuckyWheelActivityTest {
    @Test
    public void aSpinUsesACountAndItsPrizeIsDoubledThroughAVideo() {
        BackendServer.User user = Screens.user();
        LuckyWheelActivity wheel = Robolectric.buildActivity(LuckyWheelActivity.class).setup().get();
        assertEquals("今日剩余次数: 100", text(wheel, R.id.count));

        wheel.wheelLayout.performClick();
        // The count drops on the click itself, before the 3 s spin has ended.
        assertEquals("今日剩余次数: 99", text(wheel, R.id.count));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        MultipleRewardDialog dialog = Screens.next(wheel, MultipleRewardDialog.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The prize is random, so the test reads it from the dialog and checks what follows from
        // it: randomReward 50 shows +50, then +100 after the video, and the user holds 100 coins.
        int prize = dialog.randomReward;
        assertEquals("+" + prize, text(dialog, R.id.get_coin_hint));
        dialog.progressBar.performClick();
        Screens.closeAd(dialog);
        Screens.waitFor(() -> dialog.state == MultipleRewardDialog.State.end);
        assertEquals("+" + 2 * prize, text(dialog, R.id.get_coin_hint));
        // The server total equals the doubled prize alone, so the undoubled prize was not credited
        // separately.
        assertEquals(2 * prize, user.coins);

        // Confirming with auto on spins again after 1.5 s.
        dialog.progressBar.performClick();
        // Two seconds cover the 1.5 s delay, and the new spin has already used a chance.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("今日剩余次数: 98", text(wheel, R.id.count));
    }

    @Test
    public void withNoCountLeftTheWheelDoesNotTurnEvenOnAuto() {
        Screens.user();
        Prefs.putPrefString("lucky_wheel_date", AppUtils.getToday());
        // Today's date with a count of 0 marks today's chances as used up.
        Prefs.putPrefInt("lucky_wheel_count", 0);
        LuckyWheelActivity wheel = Robolectric.buildActivity(LuckyWheelActivity.class).setup().get();

        wheel.wheelLayout.performClick();
        // Called directly to show that the auto path also checks the count.
        LuckyWheelActivity.scheduleAutoSpin(wheel);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals("今日剩余次数: 0", text(wheel, R.id.count));
        assertFalse(wheel.wheelLayout.spinning);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
