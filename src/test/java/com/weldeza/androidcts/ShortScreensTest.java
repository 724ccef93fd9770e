/*
 * Checks two screens that close by themselves. LoadingDialog is finishing after 1.5 seconds of
 * looper time. The tip SingleToast is started when the GetCoinDialog reward video is closed early.
 * The second part clicks the top view straight after the reward button instead of using
 * Screens.closeAd, so no idle runs before the click. It expects no coins and a tip that is still
 * open until two more seconds pass.
 */
package com.weldeza.androidcts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldeza.androidcts.abcde.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ShortScreensTest {
    @Test
    public void loadingAndTheTipCloseThemselves() {
        LoadingDialog loading = Robolectric.setupActivity(LoadingDialog.class);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(loading.isFinishing());

        // A reward video closed before its end pays nothing and says so on the tip screen.
        BackendServer.User user = Screens.user();
        // "from" set to "center" is passed as an extra merged into the dialog's intent.
        GetCoinDialog dialog = Screens.open(GetCoinDialog.class, null, new Intent().putExtra("from", "center"));
        dialog.findViewById(R.id.get_reward).performClick();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // This click comes with no looper idle between it and the button press, which is the early
        // close.
        content.getChildAt(content.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isFinishing());
        assertEquals(0, user.coins);
        SingleToast tip = Screens.next(dialog, SingleToast.class);
        assertEquals("看完视频，才能领取奖励", ((TextView) tip.findViewById(R.id.hint)).getText().toString());
        // The tip is still showing right after it is built; only the later two seconds of looper
        // time finish it.
        assertFalse(tip.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(tip.isFinishing());
    }
}
