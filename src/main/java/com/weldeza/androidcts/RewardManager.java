/*
 * Central singleton for coins, reward codes, remote configuration and rewarded-ad flows. Code and
 * dialog lists come from one of three sources: remote data installed by InitSuccessTask, JSON
 * cached in preferences, or built-in defaults when the isLocal preference is true (the default
 * when it is missing). Coin totals live only in preferences and are converted into money and
 * progress on demand. RewardAdSession coordinates an ad load and a show that may arrive in either
 * order. A session ends in RewardCallback.onSuccess, onSkip or onError, and when the config
 * disables ads, a timed fake load and show stand in for the real ad.
 */
package com.weldeza.androidcts;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnAdRewardListener;
import com.platform.ta.api.event.OnAdShowListener;
import com.cydario.BaseResult;
import com.cydario.GetCoinsResult;
import com.cydario.InitResponse.Data.CodeInfo;
import com.cydario.InitResponse.Data.ConfigInfo;
import com.cydario.InitResponse.Data.DialogInfo;

import app.json.parser.JsonParser;
import app.util.DaemonUtils;
import app.reward.ApiClient;
import app.reward.InitListener;
import app.reward.LogTask;
import app.reward.WalkInitTask;
import app.reward.ui.AppUtils;
import app.reward.ui.RewardCoinsTask;
import app.reward.ui.UserInfoStore;
import app.reward.ui.WithdrawDetailsCallback;
import app.reward.ui.WithdrawEmptyTask;
import app.reward.ui.WithdrawListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RewardManager {
    public static final RewardManager instance = new RewardManager();

    /**
     * Used by the init and cash-out callbacks to get back onto the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean initialized = false;
    /**
     * Base coins of the double-the-prize dialog, read only once initialized.
     */
    public int rewardBase;
    /**
     * Null until first loaded by getNumberForCode or installed by InitSuccessTask; it is never
     * reloaded after that.
     */
    public List<CodeInfo> codeInfos = null;
    public List<CodeInfo> timerCodeInfos = null;
    public List<DialogInfo> dialogInfos = null;
    public int maxCoins = 90000;
    public int maxDelay = 15 * 60;
    public ConfigInfo configInfo;
    public boolean cashOutOpen = false;

    /**
     * The request runs on the ApiClient handler. Its result comes back through InitCallback, which
     * reposts it to mainHandler. A null listener is allowed.
     */
    public void requestInit(final InitListener listener) {
        ApiClient client = ApiClient.instance;
        InitCallback callback = new InitCallback(this, listener);
        client.handler.post(new WalkInitTask(client, callback));
    }

    /**
     * A failed withdrawal-list load: the message and the empty-list text on the list screen.
     */
    public void showWithdrawError(WithdrawDetailsCallback callback, String message) {
        // The callback must actually be a ReloadListener, otherwise the cast throws
        // ClassCastException. The empty-list task then runs on that listener's activity UI thread.
        ReloadListener listener = (ReloadListener) callback;
        listener.activity.runOnUiThread(new WithdrawEmptyTask(listener, message));
    }

    /**
     * eventData may be null, as the sign-in dialog passes it. The log call itself runs on the
     * ApiClient handler.
     */
    public void reportEvent(String eventName, String eventData) {
        ApiClient client = ApiClient.instance;
        client.handler.post(new LogTask(client, eventName, eventData));
    }

    /**
     * Returns the reward number configured for a named code. It first fills codeInfos, and in
     * remote mode also timerCodeInfos, if they are still null, then searches codeInfos and then
     * the timer list, returning -1 when neither contains the code. Example: with the defaults,
     * "newer" maps to id 10001, whose entry holds 2888.
     */
    public int getNumberForCode(String codeName) {
        if (DaemonUtils.getPrefBoolean("isLocal", true)) {
            if (codeInfos == null) {
                // Anonymous subclass with an instance initializer that builds the seven built-in
                // entries. Each id comes from getCodeId and each amount from getAmountForCode.
                codeInfos = new ArrayList<CodeInfo>() {
                    {
                        add(new CodeInfo(getCodeId("newer"), getAmountForCode(RewardManager.this, "newer")));
                        add(new CodeInfo(getCodeId("sign_in"), getAmountForCode(RewardManager.this, "sign_in")));
                        add(new CodeInfo(getCodeId("left_top"), getAmountForCode(RewardManager.this, "left_top")));
                        add(new CodeInfo(getCodeId("left_bottom"), getAmountForCode(RewardManager.this, "left_bottom")));
                        add(new CodeInfo(getCodeId("right_top"), getAmountForCode(RewardManager.this, "right_top")));
                        add(new CodeInfo(getCodeId("right_bottom"), getAmountForCode(RewardManager.this, "right_bottom")));
                        add(new CodeInfo(getCodeId("center"), getAmountForCode(RewardManager.this, "center")));
                    }
                };
            }
        } else {
            if (codeInfos == null) {
                String infoStr = DaemonUtils.getPrefString("remote_code_info", null);
                // A missing or empty cached string falls back to the same built-in entries as
                // local mode.
                if (TextUtils.isEmpty(infoStr)) {
                    codeInfos = new ArrayList<CodeInfo>() {
                        {
                            add(new CodeInfo(getCodeId("newer"), getAmountForCode(RewardManager.this, "newer")));
                            add(new CodeInfo(getCodeId("sign_in"), getAmountForCode(RewardManager.this, "sign_in")));
                            add(new CodeInfo(getCodeId("left_top"), getAmountForCode(RewardManager.this, "left_top")));
                            add(new CodeInfo(getCodeId("left_bottom"), getAmountForCode(RewardManager.this, "left_bottom")));
                            add(new CodeInfo(getCodeId("right_top"), getAmountForCode(RewardManager.this, "right_top")));
                            add(new CodeInfo(getCodeId("right_bottom"), getAmountForCode(RewardManager.this, "right_bottom")));
                            add(new CodeInfo(getCodeId("center"), getAmountForCode(RewardManager.this, "center")));
                        }
                    };
                } else {
                    codeInfos = JsonParser.parseArray(infoStr, CodeInfo.class);
                }
            }

            // The timer list is optional. If nothing is cached it stays null, and the second
            // search below is skipped.
            if (timerCodeInfos == null) {
                String infoStr = DaemonUtils.getPrefString("timer_code_info", null);
                if (!TextUtils.isEmpty(infoStr)) {
                    timerCodeInfos = JsonParser.parseArray(infoStr, CodeInfo.class);
                }
            }
        }

        // getCodeId returns 0 for an unknown name, so such a name can only match an entry whose
        // code is 0.
        int codeId = getCodeId(codeName);
        for (CodeInfo info : codeInfos) {
            if (codeId == info.code) {
                return info.number;
            }
        }

        if (timerCodeInfos != null) {
            for (CodeInfo info : timerCodeInfos) {
                if (codeId == info.code) {
                    return info.number;
                }
            }
        }

        return -1;
    }

    /**
     * Fixed amounts for the seven home codes and 100 for unknown names. The lucky_wheel and
     * lucky_card codes give 5 to 14, and time_hong_bao and idiom give 5 to 29. Because the Random
     * is seeded with the current millisecond, two calls in the same millisecond return the same
     * value.
     */
    public static int getAmountForCode(RewardManager manager, String codeName) {
        switch (codeName) {
            case "newer":
                return 2000 + 888;
            case "sign_in":
                return 988 + 700;
            case "left_top":
                return 588;
            case "left_bottom":
                return 666;
            case "right_top":
                return 888;
            case "right_bottom":
                return 388;
            case "center":
                return 1000;
            case "lucky_wheel":
            case "lucky_card":
                return new Random(System.currentTimeMillis()).nextInt(10) + 5;
            case "time_hong_bao":
            case "idiom":
                return new Random(System.currentTimeMillis()).nextInt(25) + 5;
            default:
                return 100;
        }
    }

    /**
     * Caches the first result for later calls. Local mode, or an empty cached string, yields a
     * default-constructed ConfigInfo instead of parsed JSON.
     */
    public ConfigInfo getConfigInfo() {
        if (configInfo != null) return configInfo;

        ConfigInfo info;
        if (DaemonUtils.getPrefBoolean("isLocal", true)) {
            info = new ConfigInfo();
        } else {
            String infoStr = DaemonUtils.getPrefString("config_info", null);
            info = TextUtils.isEmpty(infoStr) ? new ConfigInfo() : JsonParser.parseObject(infoStr, ConfigInfo.class);
        }
        configInfo = info;
        return configInfo;
    }

    /**
     * Loads dialogInfos once, the same way getNumberForCode loads codes, then returns the entry
     * whose id matches. With the two built-in entries, only ids 1 and 2 are found; any other id,
     * for example 3, returns null.
     */
    public DialogInfo findDialogInfo(int dialogId) {
        if (DaemonUtils.getPrefBoolean("isLocal", true)) {
            if (dialogInfos == null) {
                dialogInfos = new ArrayList<DialogInfo>() {
                    {
                        add(new DialogInfo(1, "百分百提现，最低提现1元", 0));
                        add(new DialogInfo(2, "百分百提现，最低提现1元", 0));
                    }
                };
            }
        } else {
            if (dialogInfos == null) {
                String infoStr = DaemonUtils.getPrefString("dialog_info_list", null);
                if (TextUtils.isEmpty(infoStr)) {
                    dialogInfos = new ArrayList<DialogInfo>() {
                        {
                            add(new DialogInfo(1, "百分百提现，最低提现1元", 0));
                            add(new DialogInfo(2, "百分百提现，最低提现1元", 0));
                        }
                    };
                } else {
                    dialogInfos = JsonParser.parseArray(infoStr, DialogInfo.class);
                }
            }
        }

        if (dialogInfos != null) {
            for (DialogInfo info : dialogInfos) {
                if (dialogId == info.id) {
                    return info;
                }
            }
        }
        return null;
    }


    /**
     * Returns 100 whenever the config disables ads, and otherwise maxCoins (90000 unless
     * reassigned). It checks the singleton rather than this object.
     */
    public synchronized int getMaxCoins() {
        if (!instance.isAdEnabled()) {
            return 100;
        }
        return maxCoins;
    }

    /**
     * The threshold comes from the min_ti_xian_coins preference, 30000 by default. Example: 12000
     * total coins leaves 18000, and 35000 is clamped to 0.
     */
    public int getRemainingCoins() {
        int needCoins = DaemonUtils.getPrefInt("min_ti_xian_coins", 30000);
        int remain = needCoins - getTotalCoins();
        return remain <= 0 ? 0 : remain;
    }

    /**
     * Built-in names map to the fixed ids 10001 to 10019. Any other name is matched against
     * "from_" plus each timer code, so "from_20001" returns 20001 if a timer entry has code 20001.
     * No match returns 0.
     */
    public final int getCodeId(String codeName) {
        switch (codeName) {
            case "newer":
                return 10001;
            case "sign_in":
                return 10002;
            case "time_hong_bao":
                return 10003;
            case "idiom":
                return 10004;
            case "lucky_wheel":
                return 10005;
            case "lucky_card":
                return 10006;
            case "all_high":
                return 10007;
            case "all_high_hong_bao":
                return 10008;
            case "all_mid":
                return 10009;
            case "news":
                return 10010;
            case "big_all":
                return 10011;
            case "ti_xian_reward":
                return 10012;
            case "ti_xian_hong_bao":
                return 10013;
            case "idle":
                return 10014;
            case "left_bottom":
                return 10015;
            case "right_top":
                return 10016;
            case "right_bottom":
                return 10017;
            case "center":
                return 10018;
            case "left_top":
                return 10019;
        }

        if (timerCodeInfos != null && !timerCodeInfos.isEmpty()) {
            for (CodeInfo info : timerCodeInfos) {
                String eventName = "from_" + info.code;
                if (TextUtils.equals(codeName, eventName)) {
                    return info.code;
                }
            }
        }
        return 0;
    }

    public int getTotalCoins() {
        return DaemonUtils.getPrefInt("total_coins", 0);
    }

    /**
     * Divides money by the threshold from min_ti_xian_money, whose default 30 becomes 0.3.
     * Example: 15000 coins is 0.15, and 0.15 * 100 / 0.3 gives 50. The result is not capped at
     * 100, and a stored threshold of 0 makes the float division infinite, which the cast turns
     * into Integer.MAX_VALUE.
     */
    public int getCashOutProgress() {
        // 百分比
        return (int) (getTotalMoney() * 100 / (DaemonUtils.getPrefInt("min_ti_xian_money", 30) / 100f));
    }

    /**
     * 100000 coins equal 1.0, so the default coin threshold of 30000 equals 0.3, the same as the
     * default money threshold of 30 / 100.
     */
    public float getTotalMoney() {
        return getTotalCoins() / 100000f;
    }

    /**
     * Receives the end of a reward ad: onSuccess after a rewarded dismissal, onSkip after an
     * unrewarded one, onError when loading or showing fails. The constructor argument is not
     * stored.
     */
    public abstract static class RewardCallback {
        public RewardCallback(RewardCoinsTask ignore) {
        }

        public abstract void onSuccess(AdInfo adInfo);

        public abstract void onSkip();

        public abstract void onError();
    }

    public interface ValueSupplier {
        int get();
    }

    /**
     * Saves the returned user info and records its coin count as total_coins. saveCoins then
     * overwrites total_coins with result.totalCoins, so that value is the one kept. Finally it
     * reports the newly earned coins to the listener.
     */
    public static void handleCoinsResult(RewardManager manager, RewardListener listener, GetCoinsResult result) {
        BaseResult.UserInfo userInfo = result.userInfo;
        if (userInfo != null) {
            UserInfoStore.instance.saveUserInfo(userInfo);
            DaemonUtils.putPrefInt("total_coins", result.userInfo.coins);
        }
        manager.saveCoins(result.coins, result.totalCoins);
        listener.onProgress(result.coins);
    }

    /**
     * today_coins accumulates for as long as coins_day equals today's date. Example: 500 stored
     * plus 200 earned gives 700. On a new day the date is stored and the count restarts at 200.
     */
    public final void saveCoins(int coins, int totalCoins) {
        // 累计金币
        DaemonUtils.putPrefInt("total_coins", totalCoins);
        String date = AppUtils.getToday();

        if (TextUtils.equals(date, DaemonUtils.getPrefString("coins_day", null))) {
            int todayCoins = DaemonUtils.getPrefInt("today_coins", 0);
            DaemonUtils.putPrefInt("today_coins", todayCoins + coins);
        } else {
            DaemonUtils.putPrefString("coins_day", date);
            DaemonUtils.putPrefInt("today_coins", coins);
        }
    }

    /**
     * Off unless a config exists and its hg field is exactly 1.
     */
    public boolean isHongBaoEnabled() {
        ConfigInfo configInfo = getConfigInfo();
        return configInfo != null && configInfo.hg == 1;
    }

    /**
     * On unless the config's na field is exactly 1; a null config also counts as enabled.
     */
    public boolean isAdEnabled() {
        ConfigInfo configInfo = getConfigInfo();
        return configInfo == null || configInfo.na != 1;
    }

    /**
     * Lets loadAd and show be called in either order. adLoaded and loadFailed record the load
     * outcome, and showPending records a show that arrived before the outcome. Whichever of the
     * two happens second triggers the display or the onError call. rewarded is set by the reward
     * callback and decides between onSuccess and onSkip when the ad is dismissed.
     */
    public static class RewardAdSession {
        public final RewardCallback callback;
        public final RewardListener listener;
        public Activity activity;
        public boolean showPending = false;
        public boolean adLoaded = false;
        public boolean loadFailed = false;
        public boolean rewarded = false;

        public RewardAdSession(RewardCallback callback, RewardListener listener) {
            this.callback = callback;
            this.listener = listener;
        }

        /**
         * pointName is accepted but not stored.
         */
        public RewardAdSession(String pointName, RewardCallback callback, RewardListener listener) {
            this.callback = callback;
            this.listener = listener;
        }

        /**
         * With ads disabled, no ad is requested. A main-looper timer marks the session loaded
         * after 2000 ms instead.
         */
        public void loadAd(Activity activity) {
            if (instance.isAdEnabled()) {
                // 加载广告
                RewardAdManager.instance.requestAd(activity, new OnAdLoadListener() {
                    @Override
                    public void onAdLoadFail(AdError adError) {
                        super.onAdLoadFail(adError);
                        // A load failure is reported at once if show was already requested,
                        // otherwise when show is called.
                        adLoaded = false;
                        loadFailed = true;
                        // If show has not been called yet, loadFailed makes the later show report
                        // the error instead.
                        if (showPending) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onAdLoadSuccess(AdInfo adInfo) {
                        super.onAdLoadSuccess(adInfo);
                        adLoaded = true;
                        if (showPending) {
                            showAd();
                        }
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    // 2s钟假装加载
                    @Override
                    public void run() {
                        adLoaded = true;
                        if (showPending) {
                            showAd();
                        }
                    }
                }, 2000L);
            }
        }

        /**
         * Needs to be called before any display, because showAd uses the activity stored here.
         */
        public void show(Activity activity) {
            this.activity = activity;

            if (adLoaded) {
                showAd();
            } else if (loadFailed) {
                callback.onError();
            } else {
                // The load callback that fires later checks this flag and either shows the ad or
                // reports the error.
                showPending = true;
            }
        }

        /**
         * With ads disabled, no ad is shown; after 2000 ms onSuccess(null) is called, so the flow
         * counts as rewarded.
         */
        public final void showAd() {
            if (instance.isAdEnabled()) {
                RewardAdManager.instance.showAd(activity, new OnAdShowListener() {
                    @Override
                    public void onAdShowSucceed(AdInfo adInfo) {
                        super.onAdShowSucceed(adInfo);
                        if (listener != null) {
                            listener.onShow();
                        }
                    }

                    @Override
                    public void onAdClick(AdInfo adInfo) {
                        super.onAdClick(adInfo);
                    }

                    @Override
                    public void onAdShowFail(AdInfo adInfo, AdError adError) {
                        super.onAdShowFail(adInfo, adError);
                        callback.onError();
                    }

                    @Override
                    public void onAdDismiss(AdInfo adInfo) {
                        super.onAdDismiss(adInfo);
                        // The reward callback is expected to fire before dismissal. Without it,
                        // the close counts as a skip.
                        if (rewarded) {
                            callback.onSuccess(adInfo);
                        } else {
                            callback.onSkip();
                        }
                    }

                    @Override
                    public void onAdSkip(AdInfo adInfo) {
                        super.onAdSkip(adInfo);
                    }
                }, new OnAdRewardListener() {
                    @Override
                    public void onAdReward(AdInfo adInfo) {
                        super.onAdReward(adInfo);
                        rewarded = true;
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    // 2s钟假装加载
                    @Override
                    public void run() {
                        callback.onSuccess(null);
                    }
                }, 2000L);
            }
        }
    }

    /**
     * The RewardCoinsTask serves as the session's callback, so it receives the ad's outcome.
     */
    public RewardAdSession createRewardSession(int dialogId, String pointName, ValueSupplier coinsGetter, float defaultCount, RewardListener listener, boolean showDuration) {
        RewardCoinsTask rewardCoinsTask = new RewardCoinsTask(this, listener, showDuration, coinsGetter, defaultCount, pointName, dialogId);
        return new RewardAdSession(pointName, rewardCoinsTask, listener);
    }

    /**
     * The activity is not used, and the dialog id is fixed at -1.
     */
    public RewardAdSession createRewardSessionFor(Activity activity, String pointName, ValueSupplier coinsGetter, float defaultCoins, RewardListener listener, boolean showDuration) {
        return createRewardSession(-1, pointName, coinsGetter, defaultCoins, listener, showDuration);
    }

    /**
     * Uses a default count of 0 and turns on the duration display.
     */
    public RewardAdSession createDefaultRewardSession(Activity activity, String pointName, ValueSupplier coinsGetter, RewardListener listener) {
        return createRewardSessionFor(activity, pointName, coinsGetter, 0, listener, true);
    }

    /**
     * Only onClose has to be implemented; the other hooks default to doing nothing.
     */
    public abstract static class RewardListener {
        public void onShow() {
        }

        public void onProgress(int progress) {
        }

        public void onFail(String msg) {
        }

        public abstract void onClose();
    }

    /**
     * Starts loading the ti_xian ad at once and asks to show it 1000 ms later. With ads disabled,
     * the fake load ends at 2000 ms, so the show waits as pending until then, and the withdrawal
     * request follows about 2000 ms after that.
     */
    public void cashOut(Activity activity, int number, int money, int taskId, WithdrawListener withdrawListener) {
        CashOutCallback callback = new CashOutCallback(this, number, money, taskId, withdrawListener);
        RewardAdSession session = new RewardAdSession("ti_xian", callback, new RewardListener() {
            @Override
            public void onShow() {
                if (withdrawListener != null) {
                    withdrawListener.onShow();
                }
            }

            @Override
            public void onClose() {
                // 不处理
            }
        });
        session.loadAd(activity);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                session.show(activity);
            }
        }, 1000L);
    }

    /**
     * 找到没有领完钱的活动
     */
    public String findUnrewardedSource(String... excludeEvents) {
        // Goes through the timer codes in list order and returns the first "from_" + code name
        // whose "_reward" preference is still false and that is not in excludeEvents. It returns
        // null when there are no timer codes or every one is rewarded or excluded.
        if (timerCodeInfos != null && !timerCodeInfos.isEmpty()) {
            for (CodeInfo timerCode : timerCodeInfos) {
                String eventName = "from_" + timerCode.code;
                if (DaemonUtils.getPrefBoolean(eventName + "_reward", false)) {
                    continue;
                }
                boolean isExclude = false;
                if (excludeEvents != null) {
                    for (String excludeEvent : excludeEvents) {
                        if (TextUtils.equals(excludeEvent, eventName)) {
                            isExclude = true;
                            break;
                        }
                    }
                }
                if (!isExclude) return eventName;
            }
        }
        return null;
    }
}
