/*
 * Claims a red packet from the left_top slot through a reward ad and follows the dialogs it opens.
 * The claim credits the server user, copies the total into local prefs and marks the slot as
 * claimed. A NotifyRewardDialog then shows the gain and how far the user is from 30000 coins.
 * Tapping its progress bar plays another ad, and the second notification reports only what that
 * claim added.
 */
package com.weldeza.androidcts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.weldeza.androidcts.abcde.R;

import app.util.DaemonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GetCoinDialogTest {
    @Test
    public void aRedPacketClaimedThroughARewardAdCreditsCoinsAndOffersTheNext() {
        BackendServer.User user = Screens.user();
        // The from extra left_top pairs with the left_top_reward flag checked after the claim.
        GetCoinDialog dialog = Screens.open(GetCoinDialog.class, null, new Intent().putExtra("from", "left_top"));

        dialog.findViewById(R.id.get_reward).performClick();
        Screens.closeAd(dialog);
        Screens.waitFor(dialog::isFinishing);

        int first = user.coins;
        assertTrue(first > 0);
        assertEquals(first, DaemonUtils.getPrefInt("total_coins", 0));
        assertTrue(DaemonUtils.getPrefBoolean("left_top_reward", false));
        NotifyRewardDialog notify = Screens.next(dialog, NotifyRewardDialog.class);
        Screens.waitFor(() -> notify.finished);
        assertEquals("+" + first, text(notify, R.id.get_coin_hint));
        // For example, with first at 120 the hint must read 还差29880.
        assertEquals("还差" + (30000 - first), text(notify, R.id.coin_hint));
        assertTrue(text(notify, R.id.progress_text).startsWith("再领取最高"));

        notify.findViewById(R.id.progress_bar).performClick();
        Screens.closeAd(notify);
        Screens.waitFor(notify::isFinishing);

        NotifyRewardDialog second = Screens.next(notify, NotifyRewardDialog.class);
        Screens.waitFor(() -> second.finished);
        // The hint must equal the difference of the totals, so showing the running total here
        // would fail.
        assertEquals("+" + (user.coins - first), text(second, R.id.get_coin_hint));
        assertEquals("开心收下", text(second, R.id.progress_text));
    }

    /**
     * Reads a view's text by id; a view that is missing or not a TextView throws instead of
     * returning.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
