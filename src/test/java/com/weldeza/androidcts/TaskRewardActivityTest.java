/*
 * Follows a task reward from the web page to the coins. The test marks the second task entry done
 * on the server, opens TaskRewardActivity for code 2, and fetches the page it loaded. It pulls the
 * argument of the deliver call out of that HTML and hands it to the activity's JavaScript bridge,
 * as the page's button would. The bridge leads to GetCoinDialog, whose claim credits 1000 coins.
 * The test then waits for NotifyRewardDialog to finish and checks that the page closed and the
 * stored offer is gone.
 */
package com.weldeza.androidcts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.weldeza.androidcts.abcde.R;

import app.util.DaemonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TaskRewardActivityTest {
    @Test
    public void thePagesBridgeDeliversTheTaskCoins() throws Exception {
        BackendServer.User user = Screens.user();
        // The daily-play group is done, so its page offers the coins.
        user.tasks.getJSONObject(1).getJSONObject("task_info").put("stat", "2");
        Activity home = Robolectric.setupActivity(Activity.class);
        TaskRewardActivity.start(home, "2");
        TaskRewardActivity page = Screens.next(home, TaskRewardActivity.class);
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // The token parameter is empty because Screens.user copied the guest's empty stored token
        // into ApiClient.
        assertEquals("https://app.example/common/web_lucy.do?token=&code=2", url);

        // The page's claim button calls window.androidNative.deliver(json).
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        // The greedy group takes everything between "deliver(" and the last ")'" on a line. That
        // capture is a JSON string literal, so JSON.parse returns the plain argument string.
        Matcher call = Pattern.compile("androidNative\\.deliver\\((.*)\\)'").matcher(html);
        assertTrue(call.find());
        ((TaskRewardActivity.JsBridge) shadowOf(page.webView).getJavascriptInterface("androidNative"))
                .deliver((String) JSON.parse(call.group(1)));

        GetCoinDialog packet = Screens.next(page, GetCoinDialog.class);
        packet.findViewById(R.id.get_reward).performClick();
        Screens.closeAd(packet);
        Screens.waitFor(packet::isFinishing);
        // The group's reward: 1000 coins.
        assertEquals(1000, user.coins);
        NotifyRewardDialog notify = Screens.next(packet, NotifyRewardDialog.class);
        Screens.waitFor(() -> notify.finished);
        // The expected text is built from the balance itself, which is "+1000" here.
        assertEquals("+" + user.coins, ((TextView) notify.findViewById(R.id.get_coin_hint)).getText().toString());
        // Claimed: the page closes and the reward is not offered again on the next visit.
        assertTrue(page.isFinishing());
        // The null default means the key must be absent, not merely empty.
        assertNull(DaemonUtils.getPrefString("2_task_reward", null));
    }
}
