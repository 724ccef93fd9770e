/*
 * An Android activity that shows a quick-withdraw screen and drives it from earn-mode data fetched
 * from the server: money, progress speed, cooldown interval and task id. A network callback stores
 * the data and posts message 2 to uiHandler, which renders the money line, the counting number and
 * the battery progress on the main thread. Tapping the watch-ad area plays a progress video under
 * a cooldown when speed is below 100, or a withdrawal video for a WeChat-bound user once speed
 * reaches 100. The cooldown start time is kept in the "q_w_w_t" preference, and message 1 ticks
 * the countdown label once per second. isAdLoading blocks overlapping taps, and pendingRefresh
 * reloads the data after the WeChat login dialog.
 */
package com.weldeza.androidcts.qw;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;
import com.cydario.BaseResult;
import com.weldeza.androidcts.RewardAdManager;
import com.weldeza.androidcts.RewardManager;
import com.weldeza.androidcts.WechatLoginDialog;
import com.weldeza.androidcts.abcde.R;

import app.reward.ApiClient;
import app.ui.ConfirmListener;
import app.stats.Statistics;
import app.util.ActivityUtils;
import app.util.DaemonUtils;
import app.reward.ui.ActivityTracker;
import app.reward.ui.ActivityViewRemover;
import app.reward.ui.AppUtils;
import app.ui.BaseActivity;
import app.reward.ui.UserInfoStore;
import withdraw.ui.RemoveViewTask;
import withdraw.ui.NetworkHelper;
import withdraw.ui.EarnModeCallback;
import withdraw.ui.DelayedLoadingDialog;
import withdraw.ui.ReportCallback;
import support.app.core.earn.WatchButtonAnimationListener;
import withdraw.ui.WithdrawCallback;

import okhttp3.Request;

/**
 * 快速提现
 */
public class QuickWithdrawDialog extends BaseActivity implements View.OnClickListener {
    /**
     * Compared by identity in onClick.
     */
    public View closeButton;
    public LottieAnimationView clickButtonAnimation;
    public View hintView;
    /**
     * showHint ignores a hint equal to this one; it is set once a hint is added and cleared when
     * adding fails.
     */
    public String lastHint;
    /**
     * Created lazily by showHint; its pending removal is cancelled when a newer hint replaces the
     * old view.
     */
    public Handler hintHandler;
    /**
     * The tap target that starts either the progress video or the withdrawal flow.
     */
    public View watchAdLayout;

    public LVBattery taskProgress;
    //btn
    public TextView withdrawLabel;
    //金额
    public TextView moneyText;
    //进度数字
    public DcTextViewRunNumber processText;

    public EarnModeList earnModeList;

    /**
     * Last shown speed as a fraction, used as the start of the next animation; speed 45 is stored
     * as 0.45, so the next refresh counts and fills from 45.
     */
    public float progressRatio = 0f;
    /**
     * Set when the WeChat login dialog opens; onResume reloads the earn mode once and clears it.
     */
    public boolean pendingRefresh = false;

    public static final int ZERO_STATE = 0;

    /**
     * Gate against a second ad from repeated taps; each path that ends without a shown ad resets
     * it, and a shown ad resets it in onAdShowSucceed.
     */
    public boolean isAdLoading = false;

    /**
     * Bound to the main looper so network-thread callbacks can post UI work: what 2 re-renders the
     * data and what 1 is one countdown tick.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 2) {
                refreshView(QuickWithdrawDialog.this);
            } else if (msg.what == 1) {
                // While time remains the tick re-posts itself every second; once the countdown is
                // empty the label returns to "提现" and the loop stops.
                String cooling = getCountdownText();
                if (!TextUtils.isEmpty(cooling)) {
                    withdrawLabel.setText(cooling);
                    uiHandler.sendEmptyMessageDelayed(1, 1000L);
                } else {
                    withdrawLabel.setText("提现");
                }
            }
        }
    };

    /**
     * Static and given the activity; it does nothing until earn-mode data has arrived.
     */
    public static void refreshView(QuickWithdrawDialog activity) {
        if (activity.earnModeList != null) {
            //无限送 元
            String moneyHtml = "<font color='#FF0000'> <big>" + activity.earnModeList.getMoney() + "元 " + "</big></font>";
            moneyHtml += "<font color='black'>" + " 无限送" + "</font>";
            Spanned moneyLine = Html.fromHtml(moneyHtml);
            activity.moneyText.setText(moneyLine);
            // count the progress number up from the previous ratio to the new speed
            DcTextViewRunNumber processText = activity.processText;
            // The counter starts from the previous ratio, e.g. 0.45 gives 45.
            float fromNumber = activity.progressRatio * 100;
            String speedText = "" + activity.earnModeList.getSpeed();
            // Start value, target text and two decimals are set only when the speed text parses as
            // a number.
            if (processText.isNumeric(speedText)) {
                processText.fromNumber = fromNumber;
                processText.setText(speedText);
                processText.setDecimals(2);
            }
            activity.processText.setRunCount(20);
            // A count already running is left alone; otherwise the parsed text becomes the target
            // and message 101 is sent to the view's runHandler.
            if (!processText.running && processText.isNumeric(processText.getText().toString())) {
                processText.toNumber = processText.parseNumber(processText.getText().toString()).floatValue();
                processText.runHandler.sendEmptyMessage(101);
            }
            // A speed strictly between 99 and 100, e.g. 99.5, shows 99 and fills to 0.99; any
            // other speed is truncated, e.g. 45.7 shows 45 and fills from progressRatio to 0.457.
            if (activity.earnModeList.getSpeed()>99&&activity.earnModeList.getSpeed()<100){
                activity.taskProgress.setValue(99);
                activity.taskProgress.startBatteryAnim(3000,activity.progressRatio,0.99f);
            }else {
                activity.taskProgress.setValue((int)activity.earnModeList.getSpeed());
                activity.taskProgress.startBatteryAnim(3000, activity.progressRatio, activity.earnModeList.getSpeed() / 100);
            }
            // Stored after the animation starts, so this call animates from the old ratio and the
            // next one starts here.
            activity.progressRatio = activity.earnModeList.getSpeed() / 100;
        }
    }

    //加载快速提现信息
    public final void loadEarnMode(){
        // The request carries the current token and is posted as a form body; the response goes to
        // EarnModeCallback on OkHttp's thread.
        NetworkHelper api = new NetworkHelper();
        EarnModeLoader callback = new EarnModeLoader() {
            @Override
            public void onSuccess(EarnModeList earnModeList) {
                QuickWithdrawDialog.this.earnModeList=earnModeList;
                // Rendering is handed to uiHandler after 10 ms rather than done on the network
                // thread; onFail leaves earnModeList as it was, so a failed first load keeps it
                // null.
                QuickWithdrawDialog.this.uiHandler.sendEmptyMessageDelayed(2,10);

            }
            @Override
            public void onFail(String data) {
            }
        };
        EarnModeRequest request = new EarnModeRequest();
        request.setToken(ApiClient.instance.token);
        Request httpRequest = new Request.Builder().url(request.buildUrl()).post(api.buildFormBody(request.params())).build();
        api.getClient().newCall(httpRequest).enqueue(new EarnModeCallback(api, callback));
    }

    public final void showHint(String hint) {
        // The hint goes on whichever activity is resumed at the time, not necessarily this one,
        // and is skipped if that activity is not alive or has no content frame.
        Activity activity = ActivityTracker.INSTANCE.resumedActivity;
        if (!ActivityUtils.isActivityAlive(activity)) return;
        FrameLayout container = ActivityUtils.getContentFrame(activity);
        if (container == null) return;
        if (TextUtils.equals(hint, lastHint)) return;
        // Only one hint is kept: the older view's scheduled removal is cancelled and it is
        // detached before the new one is added.
        if (hintView != null) {
            hintHandler.removeCallbacksAndMessages(null);
            if (hintView.getParent() instanceof ViewGroup) {
                ((ViewGroup) hintView.getParent()).removeView(hintView);
            }
        }
        try {
            View hintView = LayoutInflater.from(activity).inflate(R.layout.layout_center_hint, container, false);
            TextView textView = hintView.findViewById(R.id.hint);
            textView.setText(hint);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            container.addView(hintView, lp);
            if (hintHandler == null) {
                hintHandler = new Handler(Looper.getMainLooper());
            }
            // A RemoveViewTask is posted to run after 3000 ms; lastHint and hintView are updated
            // only after the view was added.
            hintHandler.postDelayed(new RemoveViewTask(this, hint, activity, container, hintView), 3000);
            this.lastHint = hint;
            this.hintView = hintView;
        } catch (Exception e) {
            this.lastHint = null;
            this.hintView = null;
        }
    }

    //冷却倒计时
    public final String getCountdownText() {
        // A missing timestamp reads as 0, so with no recorded video the cooldown has long expired.
        long startTimeMillis = DaemonUtils.getPrefLong("q_w_w_t", 0L);
        // Interval in seconds, from middle_time, or 30 when no data is loaded or middle_time is 0.
        int interval = earnModeList==null||earnModeList.getMiddle_time()==0?30:earnModeList.getMiddle_time();
        long nowMillis = System.currentTimeMillis();
        if (nowMillis - startTimeMillis < interval * 1000) {
            // Remaining whole seconds; with interval 30 and 12400 ms elapsed, (30000 - 12400) /
            // 1000 gives "17", and 600 ms left gives "0"; an expired cooldown returns null.
            int delta = (int) ((interval * 1000 - (System.currentTimeMillis() - startTimeMillis)) / 1000);
            return "" + delta;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        } else if(v == watchAdLayout){
            if(isAdLoading)return;
            isAdLoading = true;
            // Tapping before the earn-mode data arrives shows an error hint and reopens the gate.
            if(earnModeList==null){
                //系统错误，关闭重试
                showHint("系统错误，关闭重试");
                isAdLoading=false;
                return;
            }

            if(earnModeList.getSpeed()<100){
                // Only an expired cooldown lets a progress video start; the click is reported as
                // "sh_qu_cl" both to RewardManager and to Statistics.
                if (TextUtils.isEmpty(getCountdownText())) {
                    RewardManager.instance.reportEvent("sh_qu_cl",null);
                    Statistics.track("sh_qu_cl");
                    final DelayedLoadingDialog loading = new DelayedLoadingDialog(this);
                    loading.showWithMessage("");
                    RewardAdManager.instance.showAd(this, new Reporter() {
                        @Override
                        public void onAdDismiss(AdInfo adInfo) {
                            super.onAdDismiss(adInfo);
                            //计时
                            DaemonUtils.putPrefLong("q_w_w_t",System.currentTimeMillis());
                            uiHandler.sendEmptyMessage(1);
                            //上传任务后台进度
                            NetworkHelper api = new NetworkHelper();
                            // The ad's default and pre eCPM, request id and placement id are sent
                            // with the token; the ReportHandler is created inside this listener,
                            // so it is bound to it.
                            String defaultEcpm=adInfo.getDefaultEcpm();
                            String ecpm=adInfo.getPreEcpm();
                            String reqId = adInfo.getRequestId();
                            String placementId=adInfo.getPlacementId();
                            NetworkHelper.ReportQuestion reportHandler=new ReportHandler();
                            EarnModeReportRequest request = new EarnModeReportRequest();
                            request.setToken(ApiClient.instance.token);
                            request.setDefaultEcpm(defaultEcpm);
                            request.setEcpm(ecpm);
                            request.setPlacementId(placementId);
                            request.setReqId(reqId);
                            Request httpRequest = new Request.Builder().url(request.buildUrl())
                                    .post(api.buildFormBody(request.params())).build();
                            api.getClient().newCall(httpRequest).enqueue(new ReportCallback(api, reportHandler));
                        }
                        @Override
                        public void onAdShowFail(AdInfo adInfo, AdError error) {
                            super.onAdShowFail(adInfo, error);
                            // A failed show closes the loading dialog and reopens the gate so the
                            // user can tap again.
                            loading.dismissDelayed();
                            isAdLoading =false;
                        }
                        @Override
                        public void onAdShowSucceed(AdInfo adInfo) {
                            super.onAdShowSucceed(adInfo);
                            loading.dismissDelayed();
                            isAdLoading =false;
                            // 500 ms after the video shows, a centered ad hint is added to the
                            // activity resumed at that moment and removed 3000 ms later; failures
                            // while inflating or adding are ignored.
                            QuickWithdrawDialog.this.runSafely(new Runnable() {
                                @Override
                                public void run() {
                                    Activity activity = ActivityTracker.INSTANCE.resumedActivity;
                                    if (!ActivityUtils.isActivityAlive(activity)) return;
                                    FrameLayout container = ActivityUtils.getContentFrame(activity);
                                    if (container == null) return;
                                    try {
                                        View hintView = LayoutInflater.from(activity).inflate(R.layout.layout_ad_hint, container, false);
                                        TextView textView = hintView.findViewById(R.id.hint);
                                        textView.setText(Html.fromHtml(activity.getString(R.string.ad_hint)));
                                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        lp.gravity = Gravity.CENTER;
                                        container.addView(hintView, lp);
                                        new Handler(Looper.getMainLooper()).postDelayed(new ActivityViewRemover(activity, container, hintView), 3000);
                                    } catch (Exception ignore) {
                                    }
                                }
                            }, 500);
                        }
                    },null);

                }else{
                    showHint("冷却中,可观看其他视频赚钱");
                    isAdLoading =false;
                }
            }else{
                BaseResult.UserInfo userInfo = UserInfoStore.instance.userInfo;
                // The withdrawal video is offered only to a user whose isWechat is 1; anyone else
                // gets the login dialog.
                if(userInfo!=null&& userInfo.isWechat==1){
                    final DelayedLoadingDialog loading = new DelayedLoadingDialog(this);
                    loading.showWithMessage("");
                    RewardAdManager.instance.showAd(this, new Withdrawer() {
                        @Override
                        public void onAdDismiss(AdInfo adInfo) {
                            super.onAdDismiss(adInfo);
                            NetworkHelper api = new NetworkHelper();
                            // The task id is read from earnModeList when the video is closed; the
                            // request uses type "1" and an empty uniId and is answered through
                            // WithdrawCallback.
                            String taskId=earnModeList.getTask_id()+"";
                            NetworkHelper.WithdrawQuery withdrawHandler=new WithdrawHandler();
                            EarnModeWdRequest request = new EarnModeWdRequest();
                            request.setToken(ApiClient.instance.token);
                            request.setTaskId(taskId);
                            request.setType("1");
                            request.setUniId("");
                            Request httpRequest = new Request.Builder().url(request.buildUrl())
                                    .post(api.buildFormBody(request.params())).build();
                            api.getClient().newCall(httpRequest).enqueue(new WithdrawCallback(api, withdrawHandler));
                        }

                        @Override
                        public void onAdShowFail(AdInfo adInfo, AdError error) {
                            super.onAdShowFail(adInfo, error);
                            loading.dismissDelayed();
                            isAdLoading =false;
                        }
                        @Override
                        public void onAdShowSucceed(AdInfo adInfo) {
                            super.onAdShowSucceed(adInfo);
                            loading.dismissDelayed();
                            isAdLoading =false;
                            // The toast and the hint are posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.showToast("打款中，看个视频休息一下吧");
                                    // Shown only once the video shows, since its close sends the request.
                                    showHint("打款中，看个视频休息一下吧");
                                }
                            });
                        }
                    },null);
                }else{
                    // Both dialog callbacks are empty; the reload happens through pendingRefresh
                    // when this activity resumes.
                    WechatLoginDialog.start(this, new ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                    pendingRefresh = true;
                    isAdLoading = false;
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_q_w);
        watchAdLayout = findViewById(R.id.watch_ad_layout);
        taskProgress = findViewById(R.id.progress_task);
        closeButton = findViewById(R.id.close_button);
        clickButtonAnimation = findViewById(R.id.click_button);
        moneyText = findViewById(R.id.sub_title2);

        withdrawLabel = findViewById(R.id.wd_tv);
        processText = findViewById(R.id.process_tv);

        watchAdLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // The countdown starts before any data is loaded, so a cooldown still running from an
        // earlier visit is counted with the default 30 s interval until the data arrives.
        uiHandler.sendEmptyMessage(1);

        clickButtonAnimation.setVisibility(View.VISIBLE);
        clickButtonAnimation.setAnimation("watch_button.json");
        clickButtonAnimation.loop(true);
        clickButtonAnimation.playAnimation();
        WatchButtonAnimationListener animationListener = new WatchButtonAnimationListener(this);
        // The watch-button animation loops, and WatchButtonAnimationListener receives its animator
        // events.
        clickButtonAnimation.addAnimatorListener(animationListener);

        taskProgress.setViewColor( getResources().getColor(R.color.black));
        taskProgress.setCellColor(getResources().getColor(R.color.green));
        //加载快速提现信息
        loadEarnMode();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only once per opening of the login dialog, since the flag is cleared first.
        if (pendingRefresh) {
            pendingRefresh = false;
            loadEarnMode();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing all messages also drops a pending what 2 posted by a late network reply.
        super.onDestroy();
        // The cooldown label stops re-posting with the screen.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * An earn-mode request of this dialog. EarnModeCallback reaches the dialog through it.
     */
    public abstract class EarnModeLoader extends NetworkHelper.EarnModeQuery {
        public final QuickWithdrawDialog dialog = QuickWithdrawDialog.this;

        /**
         * The implementation in loadEarnMode stores the list and posts message 2; its onFail is
         * empty.
         */
        public abstract void onSuccess(EarnModeList earnModeList);

        public abstract void onFail(String data);
    }

    /**
     * Ad listener of a progress video; its report request reaches the dialog through it.
     */
    public class Reporter extends OnAdShowListener {
        public final QuickWithdrawDialog dialog = QuickWithdrawDialog.this;

        /**
         * Being an inner class of Reporter, each instance holds its listener in parent, and
         * through it the dialog.
         */
        public class ReportHandler extends NetworkHelper.ReportQuestion {
            public final Reporter parent = Reporter.this;
        }
    }

    /**
     * Ad listener of a withdrawal video; its withdraw request reaches the dialog through it.
     */
    public class Withdrawer extends OnAdShowListener {
        public final QuickWithdrawDialog dialog = QuickWithdrawDialog.this;

        /**
         * Being an inner class of Withdrawer, each instance holds its listener in parent, and
         * through it the dialog.
         */
        public class WithdrawHandler extends NetworkHelper.WithdrawQuery {
            public final Withdrawer parent = Withdrawer.this;
        }
    }
}
