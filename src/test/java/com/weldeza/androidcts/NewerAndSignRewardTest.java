/*
 * Checks that the newcomer packet and the daily sign reward each pay out only once. Every test
 * first gets a fresh guest user from Screens.user. It then claims through claim and asserts the
 * coin balance and the stored preference. Finally it claims a second time and expects the balance
 * unchanged and a refusal toast. claim presses the reward button, closes the ad laid over the
 * dialog and then polls until the dialog finishes, because the credit comes from a network answer.
 */
package com.weldeza.androidcts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.weldeza.androidcts.abcde.R;

import app.reward.ui.AppUtils;
import app.reward.ui.NewerRewardCallback;
import app.reward.ui.RewardStateHolder;
import app.reward.ui.SignRewardManager;
import app.util.DaemonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewerAndSignRewardTest {
    @Test
    public void theNewcomerRedPacketIsCreditedOnce() {
        BackendServer.User user = Screens.user();
        // Only this first open passes a callback. The second open passes null and still expects no
        // second credit.
        claim(Screens.open(NewerRewardDialog.class, new NewerRewardCallback(RewardStateHolder.instance), null));
        assertEquals(2888, user.coins);
        // The flag is read with a default of false, so a missing key fails the assertion.
        assertTrue(DaemonUtils.getPrefBoolean("newer_reward", false));

        claim(Screens.open(NewerRewardDialog.class, null, null));
        assertEquals(2888, user.coins);
        assertEquals("新人红包已领取", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDailySignRewardIsCreditedOnce() {
        BackendServer.User user = Screens.user();
        claim(signDialog());
        assertEquals(1688, user.coins);
        // The stored sign date must equal AppUtils.getToday(); a null default makes a missing key
        // fail.
        assertEquals(AppUtils.getToday(), DaemonUtils.getPrefString("sign_date", null));

        claim(signDialog());
        assertEquals(1688, user.coins);
        assertEquals("今天已签到", ShadowToast.getTextOfLatestToast());
    }

    static SignRewardDialog signDialog() {
        Activity home = Robolectric.setupActivity(Activity.class);
        // The manager starts the dialog from a bare host activity, and Screens.next builds the
        // activity that host started.
        SignRewardManager.instance.showSignReward(home);
        return Screens.next(home, SignRewardDialog.class);
    }

    static void claim(Activity dialog) {
        dialog.findViewById(R.id.get_reward).performClick();
        // closeAd idles the looper before and after clicking. waitFor fails with "timed out" after
        // roughly five seconds if the dialog never finishes.
        Screens.closeAd(dialog);
        Screens.waitFor(dialog::isFinishing);
    }
}
