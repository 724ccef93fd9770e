package app.reward.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;
import com.weldeza.androidcts.RewardAdManager;
import com.weldeza.androidcts.SplashAdManager;
import com.weldeza.androidcts.abcde.R;

import app.ui.BaseActivity;

import java.util.Locale;

/**
 * 开屏广告控制器
 * <p>
 * 负责开屏广告的展示、进度条、跳过倒计时等逻辑
 */
public class SplashAdController {
    /**
     * The fake phase runs FAKE_LOAD_DURATION_MS plus 90 ms and only reaches 85%.
     * ProgressCountdownTimer then continues from there.
     */
    private static final long FAKE_LOAD_DURATION_MS = 6000;

    public FrameLayout rootLayout;
    public Activity activity;
    public View skipView;

    public FrameLayout adContainer;
    public ProgressBar progressBar;
    public TextView progressText;
    public CountDownTimer countDownTimer;

    public Handler skipHandler;
    public long adTimeout = 0;
    public boolean adClicked;

    /**
     * The skip counter carries a 100000 ms offset. 105000 shows "跳过 5", and the ad is finished
     * once the value drops below 100000.
     */
    public long skipTimeoutMs = 105000L;
    /**
     * Counts one-second ticks held back after an ad click. After 10 such ticks the countdown
     * resumes anyway.
     */
    public int skipCount = 0;

    /**
     * Makes finishAd run once, whichever of dismiss, skip, skip click or countdown end comes
     * first.
     */
    public boolean finishedFlag = false;
    public boolean cleanedUp = false;

    public FinishCallback finishCallback;

    // ========== Constructor ==========

    public SplashAdController(FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    /**
     * adTimeout goes straight to SplashAdManager.showAd. The one-argument constructor leaves it at
     * 0.
     */
    public SplashAdController(FrameLayout rootLayout, long adTimeout) {
        this.rootLayout = rootLayout;
        this.adTimeout = adTimeout;
    }

    // ========== 广告展示 ==========

    /**
     * 显示开屏广告
     */
    public void show(BaseActivity baseActivity) {
        // 1. 加载布局
        adContainer = (FrameLayout) LayoutInflater.from(rootLayout.getContext())
                .inflate(R.layout.view_loading_splash, rootLayout, true);

        // With attachToRoot true, inflate returns rootLayout itself, so adContainer is rootLayout
        // and these lookups search the whole root.
        progressBar = adContainer.findViewById(R.id.progress_bar);
        progressText = adContainer.findViewById(R.id.progress_text);

        // 2. 启动假载入
        startFakeLoading();

        // 3. 预加载奖励广告
        RewardAdManager.instance.preload(baseActivity);

        // 4. 加载开屏广告
        SplashAdManager.instance.showAd(baseActivity, adContainer,
                new OnAdShowListener() {

                    @Override
                    public void onAdShowSucceed(AdInfo adInfo) {
                        super.onAdShowSucceed(adInfo);
                        // Adds a skip control suited to the ad type and starts its countdown.
                        onAdShowed(baseActivity, adInfo);
                    }

                    @Override
                    public void onAdShowFail(AdInfo adInfo, AdError error) {
                        super.onAdShowFail(adInfo, error);
                        // Failure only cancels the fake loading, which reports onFinished(false).
                        // finishAd is not run, so finishedFlag stays false.
                        cancelFakeLoading();
                    }

                    @Override
                    public void onAdClick(AdInfo adInfo) {
                        super.onAdClick(adInfo);
                        // Lets the skip countdown pause while the user is away following the
                        // click.
                        adClicked = true;
                    }

                    @Override
                    public void onAdDismiss(AdInfo adInfo) {
                        super.onAdDismiss(adInfo);
                        // Dismiss and skip both end in finishAd, whose flag ignores whichever
                        // arrives second.
                        finishAd(SplashAdController.this, baseActivity, adInfo);
                    }

                    @Override
                    public void onAdSkip(AdInfo adInfo) {
                        super.onAdSkip(adInfo);
                        finishAd(SplashAdController.this, baseActivity, adInfo);
                    }
                }, adTimeout);
    }

    // ========== 广告流程 ==========

    public static void finishAd(SplashAdController controller, BaseActivity baseActivity, AdInfo adInfo) {
        // Static so listeners holding the controller can call it. Only the first call per
        // controller has any effect.
        if (controller.finishedFlag) {
            return;
        }
        controller.finishedFlag = true;

        // Fires finishCallback.onFinished(false) if a progress timer is still set.
        controller.cancelFakeLoading();

        // 清理跳过浮层
        if (controller.cleanedUp) {
            return;
        }
        controller.cleanedUp = true;

        // skipView is set only for ad type 4. Removal is skipped once baseActivity is no longer
        // alive, and a failing removeView is swallowed.
        if (controller.skipView != null && baseActivity.isAlive()) {
            final Context context = baseActivity;
            final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            try {
                windowManager.removeView(controller.skipView);
            } catch (Exception ignored) {

            }
        }
        if (controller.skipHandler != null) {
            // Drops the pending tick so handleMessage cannot update the button or call finishAd
            // again.
            controller.skipHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Depth-first search for the first view whose resource entry name equals targetResourceName,
     * checking root first. Returns null if none matches. An id without a resource entry makes
     * getResourceEntryName throw, which ends the whole search.
     */
    public final View findViewByResourceName(ViewGroup root, String targetResourceName) {
        View targetView = null;
        try {
            if (root.getId() != View.NO_ID) {
                String name = root.getResources().getResourceEntryName(root.getId());
                if (TextUtils.equals(targetResourceName, name)) {
                    return root;
                }
            }

            for (int i = 0; i < root.getChildCount(); i++) {
                View child = root.getChildAt(i);
                if (child instanceof ViewGroup) {
                    targetView = findViewByResourceName((ViewGroup) child, targetResourceName);
                } else {
                    if (child.getId() != View.NO_ID) {
                        String name = child.getResources().getResourceEntryName(child.getId());
                        if (TextUtils.equals(targetResourceName, name)) {
                            targetView = child;
                        }
                    }
                }
                // A nested search returning null lets the loop go on to the next sibling.
                if (targetView != null) {
                    break;
                }
            }
        } catch (Exception e) {
        }
        return targetView;
    }

    /**
     * 广告显示成功回调
     */
    private void onAdShowed(BaseActivity baseActivity, AdInfo adInfo) {
        // Type 512 gets a button inside the ad's own full-screen layout, and type 4 a floating
        // window over baseActivity. Other types get no skip control.
        if (adInfo.getAdType() == 512) {
            if (activity == null) {
                // The tracked activity is taken once and the tracker slot cleared, so a later ad
                // cannot pick it up.
                activity = ActivityTracker.INSTANCE.lastCreatedActivity;
                ActivityTracker.INSTANCE.lastCreatedActivity = null;
            }
            if (activity != null) {
                Window window = activity.getWindow();
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                // Looked up by name because the layout is not this app's. If it is missing or not
                // a FrameLayout, no button is added and no countdown starts.
                View view = findViewByResourceName(decorView, "tt_reward_full_root");
                TextView textView = null;
                if (view instanceof FrameLayout) {
                    FrameLayout frameLayout = (FrameLayout) view;
                    LayoutInflater inflater = LayoutInflater.from(frameLayout.getContext());
                    textView = (TextView) inflater.inflate(R.layout.layout_skip, frameLayout,
                            false);
                    if (textView != null) {
                        textView.setOnClickListener(new SkipClickListener(this, activity, baseActivity));
                    }
                    frameLayout.addView(textView);
                }
                if (textView != null) {
                    startSkipCountdown(baseActivity, textView);
                }
            }
        } else if (adInfo.getAdType() == 4) {
            final Context context = baseActivity;
            final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            LayoutInflater inflater = LayoutInflater.from(context);
            View customView = inflater.inflate(R.layout.layout_skip_window, null);
            TextView skipButton = customView.findViewById(R.id.tt_top_skip_2);
            FloatingSkipClickListener listener = new FloatingSkipClickListener(this, baseActivity);
            skipButton.setOnClickListener(listener);

            // 设置悬浮窗口的布局参数
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            // FLAG_NOT_FOCUSABLE leaves key input with the activity underneath while the button
            // stays tappable.
            layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            // 添加悬浮窗口到窗口管理器
            windowManager.addView(customView, layoutParams);

            // Kept so finishAd can remove the window.
            skipView = customView;
            startSkipCountdown(baseActivity, skipButton);
        }
    }

    // ========== 进度条与假载入逻辑 ==========

    /**
     * 启动假载入进度条
     */
    private void startFakeLoading() {
        // 6090 ms in 30 ms ticks.
        CountDownTimer timer = new CountDownTimer(FAKE_LOAD_DURATION_MS + 90, 30) {
            private int lastProgress;

            @Override
            public void onTick(long millisUntilFinished) {
                long elapsedMs = FAKE_LOAD_DURATION_MS + 90 - millisUntilFinished;
                // Caps at 85%. At 3045 ms elapsed: 100 * 3045 * 0.85 / 6090 = 42.
                int progress = (int) (100 * elapsedMs * 0.85 / (FAKE_LOAD_DURATION_MS + 90));
                lastProgress = progress;
                // The animated setProgress overload exists only from API 24.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(progress, true);
                } else {
                    progressBar.setProgress(progress);
                }
                progressText.setText(new StringBuilder().append("加载中 ").append(lastProgress).append("%").toString());
            }

            @Override
            public void onFinish() {
                // Hands over only if cancelFakeLoading has not cleared countDownTimer. The second
                // phase fills from lastProgress toward 100.
                if (countDownTimer != null) {
                    countDownTimer = new ProgressCountdownTimer(SplashAdController.this, FAKE_LOAD_DURATION_MS,
                            30, lastProgress);
                    countDownTimer.start();
                }
            }
        };
        this.countDownTimer = timer;
        timer.start();
    }

    /**
     * 取消假载入
     */
    private void cancelFakeLoading() {
        // Does nothing once countDownTimer is null, so each set timer reports onFinished(false) at
        // most once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            if (finishCallback != null) {
                finishCallback.onFinished(false);
            }
        }
    }

    // ========== 资源释放 ==========

    /**
     * 释放资源
     */
    public void release() {
        // rootLayout is null afterwards, so show must not be called again on this controller.
        rootLayout.removeAllViews();
        rootLayout = null;
        finishCallback = null;
    }

    // ========== 跳过按钮倒计时 ==========

    public final void startSkipCountdown(BaseActivity baseActivity, TextView skipButton) {
        // Only one countdown per controller. Later calls, even for another button, are ignored.
        if (skipHandler != null) {
            return;
        }

        skipHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // From 105000 the button shows 5, 4, … 0 a second apart, and the ad finishes on
                // the tick after 0.
                if (skipTimeoutMs < 100000L) {
                    finishAd(SplashAdController.this, baseActivity, null);
                    return;
                }

                // Pauses only after an ad click while baseActivity lacks window focus, for at most
                // 10 ticks. Paused ticks do not lower skipTimeoutMs.
                if (!adClicked || skipCount >= 10 || baseActivity.hasWindowFocus()) {
                    skipHandler.sendEmptyMessageDelayed(0, 1000);
                    updateSkipText(skipTimeoutMs, skipButton);
                    skipTimeoutMs -= 1000;
                } else {
                    skipCount++;
                    skipHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        };

        updateSkipText(skipTimeoutMs, skipButton);
        skipButton.setVisibility(View.VISIBLE);
        // The first message is handled at once, so the first decrement follows the initial display
        // immediately.
        skipHandler.sendEmptyMessage(0);
    }

    public final void updateSkipText(long timeoutMs, TextView skipButton) {
        skipButton.setVisibility(View.VISIBLE);
        // Removes the offset and rounds to seconds, e.g. 103000 becomes 3.
        int displaySeconds = Math.round((timeoutMs - 100000L) / 1000.0f);
        String text = String.format(Locale.getDefault(), "跳过 %d", displaySeconds);
        skipButton.setText(text);
    }

    /**
     * cancelFakeLoading always passes false.
     */
    public interface FinishCallback {
        void onFinished(boolean force);
    }
}
