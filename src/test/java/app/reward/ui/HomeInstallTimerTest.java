/*
 * Checks that, with the standin.hg property at 0, a first start left during the splash ad (before
 * the tabs exist) still shows the installed prompt a minute later, and that the prompt's button
 * starts MainActivity again. The property is set before BackendServer starts and before the
 * activity is built, so both of them read it.
 */
package app.reward.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.weldeza.androidcts.AppRun;
import com.weldeza.androidcts.InstallOpenDialog;
import com.weldeza.androidcts.MainActivity;
import com.weldeza.androidcts.abcde.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeInstallTimerTest {
    @Test
    public void withHongBaoOffTheInstalledPromptOpensAMinuteAfterAStartLeftBeforeTheTabs() throws Exception {
        System.setProperty("standin.hg", "0");
        BackendServer.start();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.agree).performClick();
        // Polls PrivacyUtils.ready while the main looper runs, so the consent work has finished
        // before the screen is paused, stopped and destroyed.
        AppRun.until(() -> PrivacyUtils.ready);
        main.pause().stop().destroy(); // left during the splash ad
        // Moves the main looper's clock on by 60 seconds, so posts delayed within that span run
        // even though no activity is left; AppRun.next then picks up the dialog started in that
        // time.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);

        InstallOpenDialog dialog = AppRun.next(InstallOpenDialog.class);
        assertEquals("走路赚 已安装，快去提现吧", ((TextView) dialog.findViewById(R.id.install_name)).getText().toString().trim());
        dialog.findViewById(R.id.install_bt).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        System.clearProperty("standin.hg");
    }
}
