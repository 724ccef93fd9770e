package app.reward.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import app.prefs.Prefs;

import com.weldeza.androidcts.InstallOpenDialog;
import com.weldeza.androidcts.MainActivity;
import com.weldeza.androidcts.abcde.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeInstallTimerTest {
    @Test
    public void aMinuteAfterTheCheckIsArmedTheInstalledPromptOpensAndLeadsToTheApp() {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Prefs.putPrefBoolean("agree_privacy", true);
        PrivacyUtils.initTaSdk(app); // the timer is armed from the ad SDK's init callback
        HomeInstallTimer.instance.context = app;
        HomeInstallTimer.instance.scheduleHomeDialog(60000L);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);

        Intent prompt = shadowOf(app).getNextStartedActivity();
        InstallOpenDialog dialog = Robolectric.buildActivity(InstallOpenDialog.class, prompt).setup().get();
        assertEquals("走路赚 已安装，快去提现吧", ((TextView) dialog.findViewById(R.id.install_name)).getText().toString().trim());
        dialog.findViewById(R.id.install_bt).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    }
}
