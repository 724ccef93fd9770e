/*
 * Follows MainActivity from first start to exit. It covers the privacy panel and its links,
 * consent leading through SDK start-up and the splash ad to two tabs, and denial closing the app.
 * It also covers the back-button sequence, a cold start while the backend accepts connections but
 * never replies, and the splash ad shown on return from the background. Home.freshProcess runs
 * before and after each test. ConsentGiven stores the consent flag before the application's
 * onCreate, so its test starts past the privacy panel.
 */
package com.weldeza.androidcts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.weldeza.androidcts.abcde.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import app.reward.ApiClient;
import app.reward.ui.PrivacyManager;
import app.reward.ui.PrivacyUtils;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    @After
    public void freshProcess() {
        Home.freshProcess();
    }

    @Test
    public void firstStartShowsThePrivacyPanelWhoseLinksOpenTheBrowser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // On first start the agree button sits inside firstViewContainer, the consent panel.
        assertNotNull(activity.firstViewContainer.findViewById(R.id.agree));
        activity.findViewById(R.id.privacy_tv).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        // The privacy link starts HtmlActivity with the page's URL in the url extra.
        assertTrue(page.getStringExtra("url").contains("privacy.do"));
    }

    @Test
    public void agreeingStartsTheSdksAndEndsOnTheTabs() throws Exception {
        MainActivity activity = Home.startToTabs().get();

        assertTrue(PrivacyManager.isPrivacyAgreed());
        assertTrue(PrivacyUtils.taInited && PrivacyUtils.umengInited);
        // The common query is checked character for character, so its order and separators must
        // match.
        assertEquals("pkg=com.weldeza.androidcts.abcde&ver=19&v=15", ApiClient.instance.commonQuery);
        assertEquals(2, activity.tabLayout.getTabCount());
        assertNotNull(activity.findViewById(R.id.cur_step));
    }

    @Test
    public void denyingClosesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.deny).performClick();

        assertTrue(activity.isFinishing());
        assertFalse(PrivacyManager.isPrivacyAgreed());
    }

    @Test
    public void backGoesToTheWalkTabThenWarnsOnceAndExitsOnTheSecond() throws Exception {
        MainActivity activity = Home.startToTabs().get();
        ViewPager pager = activity.findViewById(R.id.tab_pager);
        // Clicking the tab's view moves the pager to page 1, the second tab.
        activity.tabLayout.getTabAt(1).view.performClick();
        assertEquals(1, pager.getCurrentItem());

        // Back on a page other than the first returns to page 0 without a warning; back on page 0
        // shows the exit toast, and the next one finishes the activity.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        // The exit is reported over the network as re_ba_ou, so the test polls for it.
        Home.until(() -> Home.reported("re_ba_ou"));
    }

    @Test
    @Config(application = ConsentGiven.class)
    public void aColdStartAfterConsentExitsOnADoubleBackBeforeTheBackendAnswers() throws Exception {
        // The usual backend is stopped so a plain ServerSocket can hold port 443 on
        // api.alpha.example.
        BackendServer.stop();
        // A backend that takes the connections and does not answer yet.
        try (ServerSocket slow = new ServerSocket(443, 50, InetAddress.getByName("api.alpha.example"))) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // No consent panel appears; the splash ad is closed by hand and the test waits for the
            // tabs.
            Home.run(1000);
            Home.closeAd(activity.getWindow().getDecorView());
            Home.until(() -> activity.tabsInitialized);
            activity.onBackPressed();
            // Both presses come right after the tabs, on page 0: the first warns and the second
            // finishes.
            activity.onBackPressed();

            assertTrue(activity.isFinishing());
        }
    }

    /** The app started anew after consent was given in an earlier run. */
    public static class ConsentGiven extends WalkApplication {
        @Override
        public void onCreate() {
            // commit writes synchronously, so the flag is stored before super.onCreate runs.
            getSharedPreferences("spu_id", MODE_PRIVATE).edit().putBoolean("agree_privacy", true).commit();
            super.onCreate();
        }
    }

    @Test
    public void comingBackFromTheBackgroundShowsTheSplashAdOverTheTabs() throws Exception {
        ActivityController<MainActivity> controller = Home.startToTabs();
        MainActivity activity = controller.get();

        // A full pause, stop, restart, start and resume cycle moves the activity to the background
        // and back.
        controller.pause().stop().restart().start().resume();
        Home.run(1000);
        assertTrue(activity.showingAd);
        Home.closeAd(activity.getWindow().getDecorView());
        // Half a second after the close lets showingAd be cleared.
        Home.run(500);

        assertFalse(activity.showingAd);
    }
}
