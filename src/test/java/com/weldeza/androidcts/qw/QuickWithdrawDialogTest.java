/*
 * Opens the quick-withdraw dialog from the me tab, sets the backend user's progress, clicks the
 * watch-ad row and closes the full-screen ads AdMore draws, then checks the dialog's texts and the
 * backend's records; until polls for values that arrive later.
 */
package com.weldeza.androidcts.qw;

import static com.weldeza.androidcts.AppRun.back;
import static com.weldeza.androidcts.AppRun.find;
import static com.weldeza.androidcts.AppRun.meTab;
import static com.weldeza.androidcts.AppRun.next;
import static com.weldeza.androidcts.AppRun.tap;
import static com.weldeza.androidcts.AppRun.text;
import static com.weldeza.androidcts.AppRun.until;
import static com.weldeza.androidcts.AppRun.wechatLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weldeza.androidcts.TiXianResultDialog;
import com.weldeza.androidcts.WechatLoginDialog;
import com.weldeza.androidcts.abcde.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class QuickWithdrawDialogTest {
    @Test
    public void videosFillTheTaskThenItIsWithdrawnThroughTheSignedQuestionServer() throws Exception {
        tap(meTab().getView(), "快速提现");
        BackendServer.User user = BackendServer.user(null);
        // Progress is set on the backend user, and the dialog is expected to show it with two
        // decimals, so 90 appears as "90.00".
        user.quickSpeed = 90;
        QuickWithdrawDialog dialog = next(QuickWithdrawDialog.class);
        until(() -> text(dialog, R.id.process_tv).equals("90.00"));
        assertEquals("0.3元 无限送", text(dialog, R.id.sub_title2));

        dialog.findViewById(R.id.watch_ad_layout).performClick();
        // The ad's "关闭 ×" view ends it; one finished video is expected to lift progress to 100 and
        // be counted once.
        tap(dialog, "关闭 ×");
        until(() -> text(dialog, R.id.process_tv).equals("100.00"));
        assertEquals(1, user.quickAds);

        dialog.findViewById(R.id.watch_ad_layout).performClick();
        // At 100 the same click is expected to ask for WeChat login first; once back on the
        // dialog, the next ad's close pays out.
        wechatLogin(next(WechatLoginDialog.class), "wx-code-3");
        back(dialog);
        dialog.findViewById(R.id.watch_ad_layout).performClick();
        tap(dialog, "关闭 ×");
        assertEquals("提现0.30元成功", text(next(TiXianResultDialog.class), R.id.ti_xian_hint));
        // The record holds 30 where the hint says 0.30 yuan, so amounts are kept in fen.
        assertEquals(30, user.withdrawals.getJSONObject(0).getIntValue("money"));
        until(() -> text(dialog, R.id.process_tv).equals("0.00"));
    }

    @Test
    public void aWithdrawalWhoseVideoFailsToShowIsNotToldAsPaying() throws Exception {
        // AdMore fails every load whose unit or scene is listed in this property, so reward ads
        // get no fill; the property is JVM-wide, hence the finally clears it for later tests.
        System.setProperty("standin.nofill", "reward");
        try {
            tap(meTab().getView(), "快速提现");
            BackendServer.user(null).quickSpeed = 100;
            QuickWithdrawDialog dialog = next(QuickWithdrawDialog.class);
            until(() -> text(dialog, R.id.process_tv).equals("100.00"));
            dialog.findViewById(R.id.watch_ad_layout).performClick();
            wechatLogin(next(WechatLoginDialog.class), "wx-code-4");
            back(dialog);
            dialog.findViewById(R.id.watch_ad_layout).performClick();
            // One task at a time: the button's looping animation would run the clock past the hint's 3 s.
            for (int i = 0; i < 50 && dialog.isAdLoading; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // Proves the loop ended because loading stopped, not because it reached the 50-task
            // cap.
            assertFalse(dialog.isAdLoading);
            assertNull(find(dialog.getWindow().getDecorView(), "打款中，看个视频休息一下吧"));
        } finally {
            System.clearProperty("standin.nofill");
        }
    }
}
