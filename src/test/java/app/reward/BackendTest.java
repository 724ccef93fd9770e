/*
 * Robolectric tests that run the reward, config and report code against BackendServer and record
 * listener callbacks as strings in heard, so asserts can check their order. clean runs before and
 * after every test. It waits until okhttp has no running calls and the ApiClient handler is idle,
 * then starts and resets the server and puts RewardManager, RewardAdManager and ApiClient back to
 * known values. await is the shared way to let network threads and the paused main looper meet,
 * bounded at 5 s.
 */
package app.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;

import com.cydario.ActiveIndexRequest;
import com.cydario.ActiveIndexResponse;
import com.cydario.InitResult;
import com.cydario.WithdrawResult;
import com.weldeza.androidcts.RewardAdManager;
import com.weldeza.androidcts.RewardManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.config.ConfigCache;
import app.base.ui.AccountStore;
import app.platform.core.base.AppContextHolder;
import app.reward.ui.WithdrawListener;
import app.ui.BaseActivity;
import app.util.DaemonUtils;
import okhttp3.Request;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    /**
     * Listener events in arrival order. Each test compares this list against the exact sequence it
     * expects.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * RewardManager is a shared singleton, so every field a test touches is reset in clean.
     */
    private final RewardManager manager = RewardManager.instance;

    @Before
    @After
    public void clean() throws Exception {
        // No answer of one test may land in another: wait for the app's calls still in flight.
        await(() -> ApiClient.instance.getClient().dispatcher().runningCallsCount() == 0
                && ApiClient.instance.handler.getLooper().getQueue().isIdle());
        // start comes first, so a server that a test stopped is brought back before reset clears
        // its recorded state.
        BackendServer.start();
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        BackendServer.reset();
        // With the cached codes, dialogs and config nulled, lookups use the local values until an
        // init succeeds, as refusedInitLeavesTheLocalDefaults relies on.
        manager.codeInfos = manager.timerCodeInfos = null;
        manager.dialogInfos = null;
        manager.configInfo = null;
        // 90000 is the value that loadedRewardAdSetsThePredictedCoins waits to see change.
        manager.maxCoins = 90000;
        RewardAdManager.instance.ad = null;
        ApiClient.instance.token = AccountStore.getToken(); // as PrivacyUtils (still excluded) sets them
        ApiClient.instance.commonQuery = "pkg=com.weldeza.androidcts.abcde&ver=19&v=15";
        // Cleared so that only the test that sets standin.level sees it.
        System.clearProperty("standin.level");
    }

    @Test
    public void remoteInitAppliesCodesDialogsAndConfig() throws Exception {
        // The answer arrives on a callback, so the test waits for heard to fill. A success sets
        // the isLocal preference to false and applies the server's codes, dialog texts and
        // red-packet switch.
        manager.requestInit(initListener());
        await(() -> !heard.isEmpty());
        assertEquals(Arrays.asList("result"), heard);
        assertFalse(DaemonUtils.getPrefBoolean("isLocal", true));
        // 500 comes from the server's codes. With the local values this code reads −1, as the next
        // test shows.
        assertEquals(500, manager.getNumberForCode("from_20002"));
        assertEquals("百分百提现，最低提现0.3元", manager.findDialogInfo(1).des);
        assertTrue(manager.isHongBaoEnabled());
    }

    @Test
    public void refusedInitLeavesTheLocalDefaults() throws Exception {
        ApiClient.instance.commonQuery = "pkg=%"; // a malformed query: the server answers 400 Bad Request
        manager.requestInit(initListener());
        await(() -> !heard.isEmpty());
        // The refused request reaches onFail with code 1000, not with the HTTP status.
        assertEquals(Arrays.asList("fail 1000"), heard);
        // Nothing from the server was applied: from_20002 is unknown locally (−1), newer keeps its
        // local 2888, and the dialog text and red-packet switch stay local.
        assertEquals(-1, manager.getNumberForCode("from_20002"));
        assertEquals(2888, manager.getNumberForCode("newer"));
        assertEquals("百分百提现，最低提现1元", manager.findDialogInfo(1).des);
        assertFalse(manager.isHongBaoEnabled());
    }

    @Test
    public void remoteConfigIsReadThroughTheGetters() throws Exception {
        // Loaded by the app's start (WalkApplication), which comes up after the server stand-in.
        await(() -> ConfigCache.instance.getInt("gu_de_me", 0) != 0);
        // 0 and null are only the fallbacks passed in. Reading the server's values shows they were
        // not used.
        assertEquals(10000, ConfigCache.instance.getInt("gu_de_me", 0));
        assertEquals("签到提醒", ConfigCache.instance.getString("si_re_ti", null));
    }

    @Test
    public void aConfigRequestThatFailsOfflineIsTriedAgain() throws Exception {
        ConfigCache cache = ConfigCache.instance;
        // ConfigCache has its own okhttp client, so idleness is judged on that client's
        // dispatcher, not on ApiClient's.
        BooleanSupplier answered = () -> cache.httpClient.dispatcher().runningCallsCount() == 0;
        await(answered); // the start's own request
        // With the loaded config dropped, getInt returns the fallback until a new fetch succeeds.
        cache.config = null;
        // With the server stopped, the fetch fails, and that failure is what schedules the retry.
        BackendServer.stop();
        cache.fetchRemote();
        await(answered);
        BackendServer.start();
        // Advancing the paused main looper by that much fires the retry without real waiting, now
        // against the restarted server.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the first retry waits 3 s
        await(() -> cache.getInt("gu_de_me", 0) != 0);
        assertEquals(10000, cache.getInt("gu_de_me", 0));
    }

    @Test
    public void rewardClaimsAddToTheShownBalanceARefusedOneReachesOnFail() throws Exception {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        // Two rounds of the same newer reward. Each load, show and close should add show and one
        // more event, so after round i heard holds 2·i entries.
        for (int i = 1; i <= 2; i++) {
            RewardManager.RewardAdSession session = manager.createDefaultRewardSession(activity, "newer",
                    () -> 2888, rewardListener());
            session.loadAd(activity);
            session.show(activity);
            // Runs the posts that add the ad's view. The last child of the content view is that
            // view.
            ShadowLooper.idleMainLooper();
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.getChildAt(content.getChildCount() - 1).performClick(); // closes the watched ad
            int n = 2 * i;
            // n copies the bound into an effectively final local so the lambda can read it.
            await(() -> heard.size() == n);
        }
        manager.getConfigInfo().na = 1; // ads off: the app credits 100 coins itself, without the server
        RewardManager.RewardAdSession session = manager.createDefaultRewardSession(activity, "newer", () -> 2888,
                rewardListener());
        session.loadAd(activity);
        session.show(activity);
        // Five seconds of looper time let the ad-free path finish and credit its coins.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The first claim credits 2888, the server refuses the second with its already-claimed
        // message, and the ad-free third adds 100. No close event is heard at all.
        assertEquals(Arrays.asList("show", "coins 2888", "show", "fail 新人红包已领取", "coins 100"), heard);
        // 2888 + 100 = 2988 coins. At 100000 coins per unit of money, 2988 coins give 0.02988.
        assertEquals(2988, manager.getTotalCoins());
        assertEquals(0.02988f, manager.getTotalMoney(), 1e-6f);
        // The server counted only the first claim. The 100 coins from the ad-free path exist only
        // in the app.
        assertEquals(2888, BackendServer.user("").coins);
    }

    @Test
    public void loadedRewardAdSetsThePredictedCoins() throws Exception {
        // The listener is null, so the test watches maxCoins instead.
        RewardAdManager.instance.requestAd(Robolectric.setupActivity(BaseActivity.class), null);
        // A change away from 90000 is the only sign that the ad load has finished.
        await(() -> manager.maxCoins != 90000);
        assertEquals(231, manager.getMaxCoins()); // the stand-in ad's eCPM 462 fen (4.62 yuan) predicts 231 coins
    }

    @Test
    public void deviceReportsAndEventsReachTheServer() throws Exception {
        // Sets the level that BackendServer puts in reportActive's reply. clean removes it again.
        System.setProperty("standin.level", "1");
        ApiClient api = ApiClient.instance;
        // The reply's level is recorded as level 1 when it arrives.
        api.reportActive(RuntimeEnvironment.getApplication(), "vivo", r -> heard.add("level " + r.getData().getLevel()));
        // active.do is built by WalkFragment (still excluded): the same request and callback here.
        ActiveIndexRequest profile = new ActiveIndexRequest();
        // The model and simulate flag are what the server should store for the device, and they
        // are checked below against its record.
        profile.setModel(Build.MODEL);
        profile.setSimulate(1);
        api.getClient().newCall(new Request.Builder().url("https://api.example/common/active.do")
                .post(api.toMultipartBody(profile)).build()).enqueue(new ActiveIndexCallback(api, new ActiveListener() {
                    @Override
                    public void onResult(ActiveIndexResponse response) {
                        heard.add("active " + response.code);
                    }
                }));
        // reportEvent is the third request. The server records it as uid, event name and value
        // joined by spaces.
        manager.reportEvent("sh_ea_hi", "1");
        // The two callbacks may arrive in either order, hence the containsAll check below. The
        // event must also have reached the server.
        await(() -> heard.size() == 2 && BackendServer.events.size() == 1);
        assertTrue(heard.containsAll(Arrays.asList("level 1", "active 1")));
        // Only one device is expected. Its single record holds the channel from reportActive and
        // the model and simulate flag from the active.do request.
        Map<String, String> device = BackendServer.devices.values().iterator().next();
        assertEquals(Arrays.asList("vivo", Build.MODEL, "1"), Arrays.asList(device.get("qudao"), device.get("model"),
                device.get("simulate")));
        assertEquals(BackendServer.user("").uid + " sh_ea_hi 1", BackendServer.events.get(0));
    }

    @Test
    public void refusedCashOutReachesOnError() throws Exception {
        Activity activity = Robolectric.setupActivity(BaseActivity.class);
        manager.getConfigInfo().na = 1; // ads off: the cash-out ad is passed over after its pretend 2 s load and show
        manager.cashOut(activity, 3000, 30, 1001, new WithdrawListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSuccess(WithdrawResult result) {
                heard.add("success");
            }

            @Override
            public void onError(String message) {
                heard.add("error " + message);
            }
        });
        // Five seconds of looper time cover the two seconds the ad-free path takes before the
        // cash-out request is sent. await then waits for the reply.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        await(() -> !heard.isEmpty());
        assertEquals(Arrays.asList("error 请先绑定微信"), heard); // a guest is not bound to WeChat
    }

    /**
     * Records result on success and fail plus the code on failure, so a test can assert which path
     * ran.
     */
    private InitListener initListener() {
        return new InitListener() {
            @Override
            public void onResult(InitResult result) {
                heard.add("result");
            }

            @Override
            public void onFail(int code, String message) {
                heard.add("fail " + code);
            }
        };
    }

    /**
     * Each callback appends a tagged string. onProgress carries the coins credited.
     */
    private RewardManager.RewardListener rewardListener() {
        return new RewardManager.RewardListener() {
            @Override
            public void onShow() {
                heard.add("show");
            }

            @Override
            public void onProgress(int coins) {
                heard.add("coins " + coins);
            }

            @Override
            public void onFail(String msg) {
                heard.add("fail " + msg);
            }

            @Override
            public void onClose() {
                heard.add("close");
            }
        };
    }

    /** Lets the main looper run while okhttp answers, until done or 5 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked first, so one that is already true costs no sleep. Each miss
        // sleeps 50 ms of real time for the network threads, then runs the due main-looper work.
        // After 100 tries it returns without failing and leaves the report to the asserts.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
