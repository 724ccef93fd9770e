/*
 * Opens the all-mid and all-high dialogs for a user from Screens.user without loading an ad first.
 * The all-mid dialog must finish within one second of looper time and show a server-error toast.
 * The all-high dialog must, after five seconds of looper time and the ad's close, credit the user
 * and start NotifyRewardDialog.
 */
package com.weldeza.androidcts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AllMidAndHighDialogTest {
    @Test
    public void allMidWithoutALoadedAdCloses() {
        Screens.user();
        AllMidDialog allMid = Robolectric.setupActivity(AllMidDialog.class);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(allMid.isFinishing());
        assertEquals("抱歉，服务器开小差了，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allHighShowsItsAdWhenItsCountdownEndsAndCreditsTheReward() {
        BackendServer.User user = Screens.user();
        AllHighHongBaoDialog allHigh = Robolectric.setupActivity(AllHighHongBaoDialog.class);

        // The red packet claims itself when its 5 s countdown ends; the viewer closes the ad.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Screens.closeAd(allHigh);
        // The reward is claimed through network calls, so the test waits for the dialog to finish
        // before reading the user's coins.
        Screens.waitFor(allHigh::isFinishing);

        assertTrue(user.coins > 0);
        assertEquals(NotifyRewardDialog.class.getName(), HomePanelsTest.lastStarted(allHigh));
    }
}
