/*
 * Checks the login step inside a withdrawal. The first test starts as a guest with 5000 coins and
 * opens the empty withdrawal list. It then picks 0.3 on TiXianDialog, which opens
 * WechatLoginDialog. After the login, the server user found by the stored token must carry
 * ApiClient's token, and closing the dialog gives a 0.30 withdrawal, 2000 coins left and a bound
 * profile. The second test sets standin.baseReward so the same withdrawal shows a 500-coin bonus.
 * The third builds the login dialog on its own, clicks login directly and expects a failure toast
 * and only onCancel.
 */
package com.weldeza.androidcts;

import static com.weldeza.androidcts.AppRun.meTab;
import static com.weldeza.androidcts.AppRun.next;
import static com.weldeza.androidcts.AppRun.tap;
import static com.weldeza.androidcts.AppRun.text;
import static com.weldeza.androidcts.AppRun.until;
import static com.weldeza.androidcts.AppRun.wechatLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;

import com.weldeza.androidcts.abcde.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.ui.AccountStore;
import app.reward.ApiClient;
import app.reward.ui.MeFragment;
import app.ui.ConfirmActivity;
import app.ui.ConfirmListener;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WechatLoginDialogTest {
    @Test
    public void withdrawingAsGuestLogsInThroughWechatFirst() throws Exception {
        MeFragment me = meTab();
        View tab = me.getView();
        // The coins are set on the guest before the details list opens, since the list is what
        // brings the balance, as the second test's comment notes.
        BackendServer.user(null).coins = 5000;
        tab.findViewById(R.id.ti_xian_details).performClick();
        TiXianDetailsActivity details = next(TiXianDetailsActivity.class);
        until(() -> text(details, R.id.empty_view).equals("还没有提现记录"));
        // The list is finished so the tab is in front again for the next tap.
        details.finish();

        tab.findViewById(R.id.ti_xian).performClick();
        TiXianDialog withdraw = next(TiXianDialog.class);
        tap(withdraw, "0.3元");
        wechatLogin(next(WechatLoginDialog.class), "wx-code-1");
        // The user is found by the token the login stored locally, and it must match the one
        // ApiClient sends.
        BackendServer.User user = BackendServer.user(AccountStore.getToken());
        assertEquals(user.token, ApiClient.instance.token);
        assertNotNull(user.unionid);

        tap(withdraw, "关闭 ×");
        TiXianResultDialog result = next(TiXianResultDialog.class);
        assertEquals("提现0.30元成功", text(result, R.id.ti_xian_hint));
        // 5000 less 2000 is 3000 coins spent for 0.30.
        assertEquals(2000, user.coins);
        assertEquals(30, user.withdrawals.getJSONObject(0).getIntValue("money"));
        // Pressing ok and then the close text leads on to NotifyRewardDialog, and next only checks
        // that it was started.
        result.findViewById(R.id.ok_container).performClick();
        tap(result, "关闭 ×");
        next(NotifyRewardDialog.class);

        tab.findViewById(R.id.personal_info).performClick();
        PersonalActivity personal = next(PersonalActivity.class);
        assertEquals("微信已绑定", text(personal, R.id.login_status));
        assertEquals(user.nickname, text(personal, R.id.name_view));
        // The avatar arrives later than the text, so the test waits for a drawable.
        until(() -> ((ImageView) personal.findViewById(R.id.head_view)).getDrawable() != null);
    }

    @Test
    public void aWithdrawalThatEarnsABonusShowsItsCoins() throws Exception {
        // The property is set before meTab so it is already in place when the withdrawal runs, and
        // the last line clears it.
        System.setProperty("standin.baseReward", "500");
        MeFragment me = meTab();
        BackendServer.user(null).coins = 5000;
        me.getView().findViewById(R.id.ti_xian_details).performClick(); // the list brings the balance
        TiXianDetailsActivity details = next(TiXianDetailsActivity.class);
        until(() -> text(details, R.id.empty_view).equals("还没有提现记录"));
        details.finish();
        me.getView().findViewById(R.id.ti_xian).performClick();
        TiXianDialog withdraw = next(TiXianDialog.class);
        tap(withdraw, "0.3元");
        // This test logs in with a different code from the first test.
        wechatLogin(next(WechatLoginDialog.class), "wx-code-2");
        tap(withdraw, "关闭 ×");

        // The withdrawal that earns a bonus opens TiXianRewardDialog, which shows the 500 from the
        // property.
        assertEquals("+500金币", text(next(TiXianRewardDialog.class), R.id.coins));
        System.clearProperty("standin.baseReward");
    }

    @Test
    public void withoutWechatTheLoginFailsAndTheOpenerHearsCancel() throws Exception {
        List<String> heard = new ArrayList<>();
        // The dialog is built with its own recording listener rather than through Screens.open, so
        // the test can assert exactly which callbacks arrived.
        WechatLoginDialog dialog = Robolectric.buildActivity(WechatLoginDialog.class, ConfirmActivity.createIntent(
                RuntimeEnvironment.getApplication(), WechatLoginDialog.class, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        heard.add("confirm");
                    }

                    @Override
                    public void onCancel() {
                        heard.add("cancel");
                    }
                })).setup().get();
        dialog.findViewById(R.id.login).performClick();
        // The dialog finishes after the failed login, and this waits for it because the outcome is
        // not immediate.
        until(dialog::isFinishing);
        assertEquals("登录失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Exactly one callback, cancel, must arrive; a confirm or a repeated cancel fails the
        // check.
        assertEquals(Arrays.asList("cancel"), heard);
    }
}
