/*
 * Checks that consent written as the agree_privacy boolean through Prefs is read back by
 * PrivacyManager.isPrivacyAgreed, which is false before the write on a new application.
 */
package app.reward.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.platform.core.base.AppContextHolder;
import app.prefs.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentStoreTest {
    @Test
    public void consentStoredThroughPrefsIsReadThroughDaemonUtils() {
        // The context holder gets the test application before any preference is read or written.
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        assertFalse(PrivacyManager.isPrivacyAgreed());

        // MainActivity and InstallOpenDialog store the consent through Prefs; PrivacyManager reads
        // it through DaemonUtils.
        Prefs.putPrefBoolean("agree_privacy", true);

        assertTrue(PrivacyManager.isPrivacyAgreed());
    }
}
