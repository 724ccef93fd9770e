/*
 * Checks the withdrawal list and its retry. A failed record is added to the server user, and the
 * details screen is opened from the me tab. The test waits for the record's amount, date and
 * reason text before tapping the retry text. The retry must show LoadingDialog and move the record
 * to stat 2 on the server. After going back, the list is expected to show the success text.
 */
package com.weldeza.androidcts;

import static com.weldeza.androidcts.AppRun.back;
import static com.weldeza.androidcts.AppRun.find;
import static com.weldeza.androidcts.AppRun.meTab;
import static com.weldeza.androidcts.AppRun.next;
import static com.weldeza.androidcts.AppRun.tap;
import static com.weldeza.androidcts.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.weldeza.androidcts.abcde.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TiXianDetailsActivityTest {
    @Test
    public void listsWithdrawalsAndRetriesAFailedOne() throws Exception {
        View tab = meTab().getView();
        // Money 100 is expected to appear as 1.00, and stat 5 with its reason text is the failed
        // record that offers a retry.
        BackendServer.user(null).withdrawals.add(JSON.parseObject("{id:'2001',uid:'1',type:'1',money:100,"
                + "createtime:'2024-05-01 09:30:00',stat:'5',statusTxt:'提现失败',resonTxt:'今日提现次数已满，请明日重试'}"));
        tab.findViewById(R.id.ti_xian_details).performClick();
        TiXianDetailsActivity details = next(TiXianDetailsActivity.class);
        View screen = details.getWindow().getDecorView();
        // The list fills from a network answer, so the test waits for the text instead of checking
        // at once.
        until(() -> find(screen, "提现1.00元") != null);
        // The empty view is hidden once at least one record is listed.
        assertEquals(View.GONE, details.findViewById(R.id.empty_view).getVisibility());
        assertNotNull(find(screen, "2024-05-01"));
        assertNotNull(find(screen, "今日提现次数已满，请明日重试"));
        tap(details, "重新提现");
        next(LoadingDialog.class);
        // The server's stat changes before the list shows it, so the test polls the server's
        // record first.
        until(() -> "2".equals(BackendServer.user(null).withdrawals.getJSONObject(0).getString("stat")));
        back(details);
        until(() -> find(screen, "提现成功") != null);
    }
}
