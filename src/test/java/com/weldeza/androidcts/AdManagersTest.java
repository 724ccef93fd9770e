/*
 * Exercises the ad managers against Robolectric's main looper. The cases are a reward video
 * session from load to the coins the BackendServer credits, a reward load that fails before show,
 * the splash controller, dialog and reminder ads drawn into a given layout, the interstitial's
 * one-use cache and its reload, the RI screen, and the all-mid and all-high ads loaded before
 * their dialogs. Loads and shows finish through posted callbacks, so each step is followed by
 * idle(). The heard list collects listener calls in order.
 */
package com.weldeza.androidcts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.weldeza.androidcts.AppRun.find;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnAdShowListener;
import com.weldeza.androidcts.abcde.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.platform.core.base.AppContextHolder;
import app.reward.ui.SplashAdController;
import app.ui.BaseActivity;
import app.ui.ConfirmActivity;
import app.util.DaemonUtils;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
    /**
     * Listener calls in the order they arrive; JUnit makes a new instance for each test, so the
     * list starts empty every time.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        // Every test starts with the app context holder set to the test application, before any
        // manager is touched.
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void rewardVideoLoadsShowsAndRewards() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        RewardManager.RewardAdSession session = RewardManager.instance.createRewardSession(-1, "center", null, 0,
                new RewardManager.RewardListener() {
                    @Override
                    public void onShow() {
                        heard.add("show");
                    }

                    @Override
                    public void onProgress(int coins) {
                        heard.add("coins " + coins);
                    }

                    @Override
                    public void onClose() {
                        heard.add("close");
                    }
                }, true);
        session.loadAd(activity);
        idle();
        session.show(activity);
        idle();
        find(activity.getWindow().getDecorView(), "关闭 ×").performClick();
        // The coins are credited through network calls on other threads, so the loop polls up to
        // 100 times with 50 ms sleeps (about five seconds) until two events are heard.
        for (int i = 0; i < 100 && heard.size() < 2; i++) {
            Thread.sleep(50);
            idle();
        }
        // The loop stops at two events, so only the show and the 1000-coin progress are compared;
        // the backend user must hold the same 1000 coins.
        assertEquals(Arrays.asList("show", "coins 1000"), heard);
        assertEquals(1000, BackendServer.user("").coins);
    }

    @Test
    public void rewardLoadFailingBeforeShowIsReported() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        // With no ad and the manager marked as already loading, the session's load is queued among
        // the pending loads instead of starting its own.
        RewardAdManager.instance.ad = null;
        RewardAdManager.instance.loadState = RewardAdManager.State.loadingNormal;
        RewardManager.RewardAdSession session = RewardManager.instance.createRewardSession(-1, "center", null, 0,
                new RewardManager.RewardListener() {
                    @Override
                    public void onFail(String msg) {
                        heard.add(msg);
                    }

                    @Override
                    public void onClose() {
                    }
                }, true);
        session.loadAd(activity);
        // The load in flight fails, as RewardAdManager reports it to its waiters, before show.
        RewardAdManager.instance.loadState = RewardAdManager.State.idle;
        // Taking the last queued waiter off the list and calling its onAdLoadFail with null hands
        // the failure to the session, so show must report the load-failed message exactly once.
        RewardAdManager.instance.pendingLoads.remove(RewardAdManager.instance.pendingLoads.size() - 1).listener.onAdLoadFail(null);
        session.show(activity);
        assertEquals(Collections.singletonList("加载失败，请重试"), heard);
    }

    @Test
    public void splashShowsInItsContainerAndEnds() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        SplashAdController controller = new SplashAdController(root, 3000L);
        // The force flag passed to finishCallback is ignored; exactly one ended must arrive, and
        // none before the close label is tapped.
        controller.finishCallback = force -> heard.add("ended");
        controller.show(activity);
        idle();
        View close = find(root, "关闭 ×");
        assertNotNull(close);
        assertTrue(heard.isEmpty());
        close.performClick();
        idle();
        assertEquals(Collections.singletonList("ended"), heard);
    }

    @Test
    public void dialogAdRendersItsTitleIntoTheLayout() {
        ConfirmActivity dialog = Robolectric.setupActivity(ConfirmActivity.class);
        FrameLayout adLayout = new FrameLayout(dialog);
        dialog.setContentView(adLayout);
        // The preload is idled through before showAd, which must return true and draw the ad's
        // title into adLayout.
        DialogAdManager.instance.preloadAd(dialog);
        idle();
        assertTrue(DialogAdManager.instance.showAd(dialog, adLayout));
        assertEquals("广告 · dialog", ((TextView) adLayout.findViewById(R.id.ad_title)).getText().toString());
    }

    @Test
    public void interstitialShowsOnceCachedAndReloads() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        InsertAdManager manager = InsertAdManager.instance;
        manager.load(activity, null);
        idle();
        OnAdShowListener listener = new OnAdShowListener() {
            @Override
            public void onAdShowSucceed(AdInfo adInfo) {
                heard.add("shown");
            }

            @Override
            public void onAdShowFail(AdInfo adInfo, AdError adError) {
                heard.add("failed");
            }
        };
        // The first show uses the cached ad and succeeds; the second, with the cache spent, fails
        // without any idling. Ten seconds of looper time then let the reload finish, so isReady
        // holds.
        manager.show(activity, listener);
        idle();
        manager.show(activity, listener);
        assertEquals(Arrays.asList("shown", "failed"), heard);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(manager.isReady());
    }

    @Test
    public void riScreenOpensInStartupModeOnceCashOutIsOpen() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        // The is_s_m preference, the config's ri and cashOutOpen are all set before loadAndShow,
        // and RI must be the next activity started from this one.
        DaemonUtils.putPrefInt("is_s_m", 1);
        RewardManager.instance.getConfigInfo().ri = 1;
        RewardManager.instance.cashOutOpen = true; // as WithdrawConfigListener sets it once cash-out options load
        RI.loadAndShow(activity);
        idle();
        assertEquals(RI.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allMidAllHighAndReminderAdsAreLoadedBeforeTheirScreensAskForThem() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        // All three ads are loaded before any of their screens exists; after the all-mid dialog
        // has had one second of looper time, its manager must be back to idle.
        AllMidAdManager.INSTANCE.loadAd(RuntimeEnvironment.getApplication(), new OnAdLoadListener(), true);
        AllHighAdManager.INSTANCE.loadAd(RuntimeEnvironment.getApplication(), new OnAdLoadListener());
        ReminderAdManager.INSTANCE.loadAd(RuntimeEnvironment.getApplication(), new OnAdLoadListener());
        idle();
        AllMidDialog allMid = Robolectric.setupActivity(AllMidDialog.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(AllMidAdManager.State.idle, AllMidAdManager.INSTANCE.state);
        // Closing the all-mid ad claims its coins (its unit id goes into receive.do's query).
        find(allMid.getWindow().getDecorView(), "关闭 ×").performClick();
        // Polls up to 50 times with 100 ms sleeps (about five seconds) until the backend user
        // holds any coins.
        for (int i = 0; i < 50 && BackendServer.user(null).coins == 0; i++) {
            idle();
            Thread.sleep(100);
        }
        assertTrue(BackendServer.user(null).coins > 0);
        AllHighHongBaoDialog allHigh = Robolectric.setupActivity(AllHighHongBaoDialog.class);
        // The all-high ad is requested in its dialog, and its close label must appear while the
        // dialog stays open.
        AllHighHongBaoDialog.requestRewardAd(allHigh);
        idle();
        assertNotNull(find(allHigh.getWindow().getDecorView(), "关闭 ×"));
        assertFalse(allHigh.isFinishing());
        ConfirmActivity reminder = Robolectric.setupActivity(ConfirmActivity.class);
        FrameLayout adLayout = new FrameLayout(reminder);
        reminder.setContentView(adLayout);
        // The reminder ad is drawn straight into the layout, and its title is read right after the
        // call with no idling.
        ReminderAdManager.INSTANCE.showAd(reminder, adLayout, new OnAdShowListener(), null);
        assertEquals("广告 · reminder", ((TextView) adLayout.findViewById(R.id.ad_title)).getText().toString());
    }

    /**
     * Runs every task now due on the main looper without moving its clock, so delayed posts wait
     * for idleMainLooper with a duration.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
