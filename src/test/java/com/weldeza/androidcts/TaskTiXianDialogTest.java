/*
 * Checks that claiming a finished cash task goes through a login and then withdraws. The first
 * task is marked done on the server. TaskRewardActivity receives a deliver call with money 30, and
 * TaskTiXianDialog shows it as 0.30. Claiming opens WechatLoginDialog. After the login, the dialog
 * is closed, the result dialog reports the withdrawal and the page finishes. The server then holds
 * the task at stat 3 and a withdrawal of 30.
 */
package com.weldeza.androidcts;

import static com.weldeza.androidcts.AppRun.meTab;
import static com.weldeza.androidcts.AppRun.next;
import static com.weldeza.androidcts.AppRun.tap;
import static com.weldeza.androidcts.AppRun.text;
import static com.weldeza.androidcts.AppRun.until;
import static com.weldeza.androidcts.AppRun.wechatLogin;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.weldeza.androidcts.abcde.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.reward.ApiClient;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TaskTiXianDialogTest {
    @Test
    public void aFinishedCashTaskIsWithdrawnAfterLogin() throws Exception {
        meTab();
        JSONObject task = BackendServer.user(null).tasks.getJSONObject(0).getJSONObject("task_info");
        task.put("stat", "2");
        // The activity is built straight from an intent, so no host activity is needed. Its
        // taskCode of 1 matches the code in the delivered JSON.
        TaskRewardActivity page = Robolectric.buildActivity(TaskRewardActivity.class,
                new Intent().putExtra("taskCode", "1")).setup().get();
        ((TaskRewardActivity.JsBridge) shadowOf(page.webView).getJavascriptInterface("androidNative"))
                .deliver("{code:'1',type:'1',money:'30',cashId:1,finish:2}");

        TaskTiXianDialog dialog = next(TaskTiXianDialog.class);
        assertEquals("0.30", text(dialog, R.id.money));
        dialog.findViewById(R.id.get_reward).performClick();
        // A login code is supplied to the dialog, and tapping the close text afterwards leads to
        // the result dialog.
        wechatLogin(next(WechatLoginDialog.class), "wx-code-2");
        tap(dialog, "关闭 ×");
        assertEquals("提现0.30元成功", text(next(TiXianResultDialog.class), R.id.ti_xian_hint));
        until(page::isFinishing);
        // The user is looked up by the token ApiClient holds after the login.
        BackendServer.User user = BackendServer.user(ApiClient.instance.token);
        // task is the same JSON object the server holds, so this reads the server's state
        // directly.
        assertEquals("3", task.getString("stat"));
        assertEquals(30, user.withdrawals.getJSONObject(0).getIntValue("money"));
    }
}
