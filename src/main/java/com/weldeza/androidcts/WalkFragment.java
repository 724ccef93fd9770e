/*
 * Builds the walking home screen. initView binds a holder object to each screen section, adds the
 * earn-hint overlay, and posts a device-profile report to the active endpoint. onShown and
 * onHidden attach and detach the step listener, animations and timers each time the fragment
 * becomes visible or hidden. Before onShown resumes the animated panels it runs
 * showPendingDialogs, which walks an ordered chain of prompts and returns true only when none was
 * opened. The nested holders cache their views and read shared singletons such as RewardManager
 * and the DaemonUtils preferences to render balance, withdraw progress, step goal and recommend
 * entries.
 */
package com.weldeza.androidcts;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.reward.ActiveIndexCallback;
import app.reward.ApiClient;
import app.reward.WithdrawConfigureTask;
import app.reward.ClockInitListener;
import app.base.ui.AccountStore;
import app.device.info.ids.DeviceIds;
import app.reward.ui.FragmentCallback;
import app.reward.ui.AppUtils;
import app.reward.ui.ChannelReader;
import app.reward.ui.ClockInitManager;
import app.reward.ui.ClockWidget;
import app.reward.ui.HongBaoPanel;
import app.reward.ui.IdleTimerActivity;
import app.reward.ui.InsertAdShowTask;
import app.reward.ui.MainThreadRewardCallback;
import app.reward.ui.NewerRewardCallback;
import app.reward.ui.OverlayRemoveClickListener;
import app.reward.ui.OverlayRemoveBackHandler;
import app.reward.ui.QuickWithdrawController;
import app.reward.ui.RewardStateHolder;
import app.reward.ui.SignInRemindScheduler;
import app.reward.ui.SignInView;
import app.reward.ui.SignRewardManager;
import app.reward.ui.TaskPanel;
import app.reward.ui.UserInfoStore;
import app.reward.ui.WalkFragmentResumeTask;
import app.reward.ui.WithdrawConfigListener;
import app.config.ConfigCache;
import app.stats.Statistics;
import app.step.counter.StepManager;
import app.ui.BaseFragment;
import app.ui.ConfirmActivity;
import app.ui.ConfirmListener;
import app.util.DaemonUtils;

import com.platform.library.utils.CommonDeviceUtil;
import com.cydario.ActiveIndexRequest;
import com.cydario.BaseResponse;
import com.cydario.ClockInitResult;
import com.cydario.InitResponse;
import com.weldeza.androidcts.abcde.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

public class WalkFragment extends BaseFragment {
    /**
     * Each holder and panel below is assigned in initView, then read without null checks by
     * stepListener, onShown and onHidden.
     */
    public StepCountHolder stepCountHolder;
    public BalanceHolder balanceHolder;
    public HongBaoPanel hongBaoPanel;
    public StepGoalHolder stepGoalHolder;
    public RecommendViewManager recommendManager;
    public WithdrawProgressHolder withdrawHolder;
    public TaskPanel taskPanel;
    public SignInView signInView;
    public QuickWithdrawController quickWithdrawController;
    public ClockWidget clockWidget;
    public ImageView walkManView;
    /**
     * Obtained by casting walkManView's drawable, so the layout must give that ImageView an
     * animation-list drawable or initView throws ClassCastException; onHidden stops it.
     */
    public AnimationDrawable walkManAnimation;
    /**
     * Most recent how-to overlay window, kept so onDestroyView can remove it if it is still
     * attached.
     */
    public View howToView;

    /**
     * Added to StepManager's listeners in onShown and removed in onHidden. Each update writes the
     * raw count to the step text and recomputes the goal percentage through stepGoalHolder.
     */
    public final StepManager.StepListener stepListener = new StepManager.StepListener() {
        @Override
        public void onStepChanged(int stepCount) {
            stepCountHolder.curStepView.setText(String.valueOf(stepCount));
            stepGoalHolder.updateStepProgress(stepCount);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_walk;
    }

    /**
     * Creates every holder against the inflated layout first, because the click listeners and
     * later lifecycle calls use them. It then installs the overlay click, sends the device report
     * asynchronously, and hides ad-related hints when ads are off.
     */
    @Override
    public void initView(@NonNull View layoutView, @Nullable Bundle savedState) {
        balanceHolder = new BalanceHolder(getActivity(), layoutView);
        stepCountHolder = new StepCountHolder(layoutView);
        hongBaoPanel = new HongBaoPanel(getActivity(), layoutView);
        stepGoalHolder = new StepGoalHolder(getActivity(), layoutView);
        recommendManager = new RecommendViewManager(getActivity(), layoutView);
        withdrawHolder = new WithdrawProgressHolder(getActivity(), layoutView);
        taskPanel = new TaskPanel(getActivity(), layoutView);
        signInView = new SignInView(getActivity(), layoutView);
        quickWithdrawController = new QuickWithdrawController(getActivity(), layoutView);
        clockWidget = new ClockWidget(getActivity(), layoutView);

        walkManView = layoutView.findViewById(R.id.walk_man_view);
        // Throws ClassCastException if the drawable is not an AnimationDrawable; the animation is
        // not started here.
        walkManAnimation = (AnimationDrawable) walkManView.getDrawable();

        // Each tap inflates a fresh how-to view and adds it as its own application-type window, so
        // repeated taps stack several overlays.
        layoutView.findViewById(R.id.earn_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // FLAG_NOT_FOCUSABLE leaves key input with the activity window, so back presses go
                // to MainActivity's backHandler rather than the overlay. FLAG_DIM_BEHIND with
                // dimAmount 0.3 darkens whatever lies behind it.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.dimAmount = 0.3f;
                layoutParams.format = PixelFormat.RGBA_8888;
                // Inflated with a null parent, so the root's layout attributes are dropped and the
                // WindowManager params alone set its size and position.
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_how_to, null);

                // The agree button and the back handler both get the same wm and contentView, so
                // either path can remove this overlay.
                contentView.findViewById(R.id.agree).setOnClickListener(
                        new OverlayRemoveClickListener(WalkFragment.this, wm, contentView));
                wm.addView(contentView, layoutParams);
                // Overwritten on each tap, so only the latest overlay is tracked for
                // onDestroyView.
                howToView = contentView;
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).backHandler = new OverlayRemoveBackHandler(WalkFragment.this, wm, contentView);
                }
                // The same event key goes both to the reward backend and to the Statistics
                // tracker.
                RewardManager.instance.reportEvent("sh_ea_hi", null);
                Statistics.track("sh_ea_hi");
            }
        });

        // Collects device identifiers and environment flags into one ActiveIndexRequest. The reply
        // is handled by ActiveIndexCallback, which receives a FragmentCallback wrapping this
        // fragment.
        ApiClient apiClient = ApiClient.instance;
        Context context = getActivity();
        String channel = ChannelReader.instance.channel;
        FragmentCallback activeHandler = new FragmentCallback(this);
        int sdk = Build.VERSION.SDK_INT;
        ActiveIndexRequest request = new ActiveIndexRequest();
        String oaid = DeviceIds.oaid;
        String imei = DeviceIds.getImei(context);
        request.setAndroidid(CommonDeviceUtil.getAndroidId(context));
        request.setApp_version(CommonDeviceUtil.getAppVersion(context));
        request.setBranch(Build.BRAND);
        request.setPackageName(context.getPackageName());
        request.setGeo("");
        request.setImei(imei);
        request.setMac(DeviceIds.mac);
        request.setModel(Build.MODEL);
        request.setOaid(oaid);
        request.setToken(AccountStore.getToken());
        // Sends the numeric SDK level as text, for example "30", rather than the release name.
        request.setOs_version("" + sdk);
        request.setQudao(channel);
        // The http.agent system property holds the platform's default HTTP user-agent string.
        request.setUa(System.getProperty("http.agent"));
        request.setTime(System.currentTimeMillis());

        // Root check: an executable "su" in one of the usual binary folders
        String[] suPaths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/", "/su/bin/"};
        // Reported as 0 or 1. An exception thrown during the file checks ends the loop and keeps
        // whatever value root had at that point.
        int root = 0;
        try {
            for (String suPath : suPaths) {
                File file = new File(suPath + "su");
                if (file.exists() && file.canExecute()) {
                    root = 1;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setRoot(root);

        // Emulator check
        Context applicationContext = context.getApplicationContext();
        // Resolves an ACTION_DIAL intent through the package manager. canDial becomes false when
        // no installed activity handles dialing, and that counts as one emulator signal below.
        Intent dialIntent = new Intent();
        dialIntent.setData(Uri.parse("tel:123456"));
        dialIntent.setAction(Intent.ACTION_DIAL);
        boolean canDial = dialIntent.resolveActivity(applicationContext.getPackageManager()) != null;
        int simulate;
        String fingerprint = Build.FINGERPRINT;
        // Fingerprint matches set simulate to 1 on every SDK level before the per-version checks
        // run.
        if (fingerprint.startsWith("generic") || fingerprint.toLowerCase().contains("vbox")
                || fingerprint.toLowerCase().contains("test-keys")) {
            simulate = 1;
        } else if (sdk >= Build.VERSION_CODES.O) {
            String model = Build.MODEL;
            // Because && binds tighter than ||, BRAND and DEVICE must both start with "generic" to
            // count as one signal. The TelephonyManager check compares the lower-cased operator
            // name with "android".
            if (model.contains("google_sdk") || model.contains("Emulator") || Build.SERIAL.equalsIgnoreCase("android")
                    || model.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion")
                    || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    || "google_sdk".equals(Build.PRODUCT)
                    || ((TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE))
                    .getNetworkOperatorName().toLowerCase().equals("android") || !canDial) {
                simulate = 1;
            } else {
                simulate = 0;
            }
        } else {
            String model = Build.MODEL;
            if (model.contains("google_sdk") || model.contains("Emulator")) {
                simulate = 1;
            } else {
                String serial = Build.SERIAL;
                if (serial.equalsIgnoreCase("unknown") || serial.equalsIgnoreCase("android")
                        || model.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion")
                        || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                        || "google_sdk".equals(Build.PRODUCT)
                        || ((TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE))
                        .getNetworkOperatorName().toLowerCase().equals("android") || !canDial) {
                    simulate = 1;
                } else {
                    simulate = 0;
                }
            }
        }
        request.setSimulate(simulate);
        // hasSim is 1 for any state other than UNKNOWN or ABSENT; for example, a SIM waiting for a
        // PIN still counts as 1.
        int simState = ((TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
        request.setHasSim(simState != TelephonyManager.SIM_STATE_UNKNOWN
                && simState != TelephonyManager.SIM_STATE_ABSENT ? 1 : 0);
        // Sends the request as a multipart POST. enqueue runs it on OkHttp's dispatcher, so
        // ActiveIndexCallback is invoked off the main thread.
        Request activeRequest = new Request.Builder().url("https://api.example/common/active.do")
                .post(apiClient.toMultipartBody(request)).build();
        apiClient.getClient().newCall(activeRequest).enqueue(new ActiveIndexCallback(apiClient, activeHandler));

        // INVISIBLE rather than GONE keeps the hints' space in the layout, so surrounding views do
        // not shift.
        if (!RewardManager.instance.isAdEnabled()) {
            layoutView.findViewById(R.id.earn_hint).setVisibility(View.INVISIBLE);
            layoutView.findViewById(R.id.step_dh_hint).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // The isAttachedToWindow guard below skips an overlay that the agree button or back
        // handler already removed; WindowManager.removeView throws on a view it does not hold.
        super.onDestroyView();
        // A how-to panel still open goes with the view, or its window outlives the activity.
        if (howToView != null && howToView.isAttachedToWindow()) {
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(howToView);
        }
    }

    /**
     * Reverses what onShown starts: it detaches the step listener, stops the walk animation, the
     * red-packet panel's animator, loop and timer, the sign-in and clock animations, the
     * quick-withdraw animation and the idle timer flag.
     */
    @Override
    public void onHidden() {
        StepManager.INSTANCE.listeners.remove(stepListener);
        walkManAnimation.stop();

        hongBaoPanel.resumed = false;
        Animator animator = hongBaoPanel.coinAnimator;
        // Cleared after cancelling, so the field never keeps a cancelled animator.
        if (animator != null) {
            animator.cancel();
            hongBaoPanel.coinAnimator = null;
        }
        Runnable loopTask = hongBaoPanel.slotTicker;
        // View.getHandler returns null while the view is detached, so the slot ticker is removed
        // only when a handler exists.
        Handler handler = hongBaoPanel.parentView.getHandler();
        if (handler != null) {
            handler.removeCallbacks(loopTask);
        }
        hongBaoPanel.stopTimer();

        // Sign-in state is touched only after signInView reports that it is initialized.
        if (signInView.initialized) {
            signInView.shouldShow = false;
            // Passing null drops every pending runnable and message on that handler, not only the
            // show task.
            signInView.handler.removeCallbacksAndMessages(null);
            signInView.iconView.clearAnimation();
        }

        clockWidget.active = false;
        clockWidget.handler.removeCallbacksAndMessages(null);
        clockWidget.clockIcon.clearAnimation();

        quickWithdrawController.stopAnimation();
        // Only activities of type IdleTimerActivity have an idle timer to switch off.
        if (getActivity() instanceof IdleTimerActivity) {
            ((IdleTimerActivity) getActivity()).idleTimerActive = false;
        }
    }

    /**
     * When the host activity is showing an ad, prompts and panel resumes are deferred to a
     * closeListener and only the reward ad is preloaded now. Otherwise showPendingDialogs runs at
     * once, and panels resume only if it opened nothing. Balance, withdraw progress and the task
     * list are refreshed on every call either way.
     */
    @Override
    public void onShown() {
        boolean noPromptShown;

        boolean showReward = true;
        if (getActivity() instanceof IdleTimerActivity && ((IdleTimerActivity) getActivity()).showingAd) {
            showReward = false;
            ((IdleTimerActivity) getActivity()).closeListener = new IdleTimerActivity.IdleTimeoutListener() {
                @Override
                public void onTimeout() {
                    // Short-circuit order: showPendingDialogs runs, with all its preference and
                    // dialog side effects, only when the activity exists and is active. The panels
                    // resume only if it then returns true and the fragment is still shown.
                    if (getActivity() != null && ((IdleTimerActivity) getActivity()).isActive()
                            && showPendingDialogs() && WalkFragment.this.shown) {
                        hongBaoPanel.resume();
                        signInView.show();
                        clockWidget.updateClock();
                        quickWithdrawController.startAnimation();
                        // Runs WalkFragmentResumeTask 3000 ms later on the walk view's queue, the
                        // same delay used in the direct path below.
                        walkManView.postDelayed(new WalkFragmentResumeTask(WalkFragment.this), 3000L);
                        if (ClockInitManager.instance.canShowClockUp()) {
                            ClockInitManager.instance.initClock(new ClockInitListener() {

                                @Override
                                public void onResult(ClockInitResult clockInitResult) {
                                    // The clock result arrives later, so it rechecks that the
                                    // activity is still active and the fragment still shown before
                                    // updating the clock.
                                    if (getActivity() instanceof IdleTimerActivity && ((IdleTimerActivity) getActivity()).isActive() && shown) {
                                        if (clockWidget != null) {
                                            clockWidget.updateClock();
                                        }
                                    }
                                }

                                @Override
                                public void onFail(int code, String msg) {

                                }
                            });
                        }
                    }
                }
            };
        }

        if (showReward) {
            noPromptShown = showPendingDialogs();
        } else {
            RewardAdManager.instance.preload(getActivity());
            noPromptShown = false;
        }
        StepManager stepManager = StepManager.INSTANCE;
        // The current count is pushed immediately only when add reports that the listener was
        // newly added.
        if (stepManager.listeners.add(stepListener)) {
            stepListener.onStepChanged(stepManager.getStepCount());
        }
        // This block repeats the deferred timeout path, this time for the case where
        // showPendingDialogs opened no prompt.
        if (noPromptShown) {
            hongBaoPanel.resume();
            signInView.show();
            clockWidget.updateClock();
            quickWithdrawController.startAnimation();
            walkManView.postDelayed(new WalkFragmentResumeTask(WalkFragment.this), 3000L);
            if (ClockInitManager.instance.canShowClockUp()) {
                ClockInitManager.instance.initClock(new ClockInitListener() {

                    @Override
                    public void onResult(ClockInitResult clockInitResult) {
                        if (getActivity() instanceof IdleTimerActivity && ((IdleTimerActivity) getActivity()).isActive() && shown) {
                            if (clockWidget != null) {
                                clockWidget.updateClock();
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
            }
        }
        balanceHolder.refreshBalance();
        withdrawHolder.refreshProgress();

        List<BaseResponse.UserStatus.Task> tasks = UserInfoStore.instance.getTaskList();
        View visibleView;
        // Reconciles taskPanel.taskGroups, keyed by task_info.code, with the current task list:
        // stale groups are removed, missing ones are inflated, and every group is updated.
        if (tasks != null && !tasks.isEmpty() && RewardManager.instance.isAdEnabled()) {
            taskPanel.taskContainer.setVisibility(View.VISIBLE);
            taskPanel.emptyView.setVisibility(View.GONE);
            // Drop task groups whose task is no longer in the list
            List<String> removedCodes = new ArrayList<>();
            for (String code : taskPanel.taskGroups.keySet()) {
                boolean found = false;
                for (BaseResponse.UserStatus.Task task : tasks) {
                    if (TextUtils.equals(code, task.task_info.code)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    removedCodes.add(code);
                }
            }
            if (!removedCodes.isEmpty()) {
                for (String code : removedCodes) {
                    TaskPanel.TaskGroup group = taskPanel.taskGroups.remove(code);
                    if (group != null) {
                        View groupView = group.rootView;
                        if (groupView != null) {
                            taskPanel.taskContainer.removeView(groupView);
                        }
                    }
                }
            }
            // Hidden first, then shown again if any task's stat equals "2"; with no such task it
            // stays hidden.
            taskPanel.rewardHint.setVisibility(View.GONE);
            for (BaseResponse.UserStatus.Task task : tasks) {
                TaskPanel.TaskGroup group = taskPanel.taskGroups.get(task.task_info.code);
                if (group == null) {
                    View groupView = LayoutInflater.from(taskPanel.activity)
                            .inflate(R.layout.layout_task_group, taskPanel.taskContainer, false);
                    group = new TaskPanel.TaskGroup(taskPanel.activity, groupView);
                    taskPanel.taskContainer.addView(groupView);
                    taskPanel.taskGroups.put(task.task_info.code, group);
                }
                group.update(task);
                if (TextUtils.equals(task.task_info.stat, "2")) {
                    taskPanel.rewardHint.setVisibility(View.VISIBLE);
                }
                // Every group's guide view is hidden here; afterwards only the second task's guide
                // is shown.
                View guideView = group.guideView;
                if (guideView != null) {
                    guideView.setVisibility(View.GONE);
                }
            }
            // With zero or one task the method ends here; with three tasks, the guide of
            // tasks.get(1) becomes visible.
            if (tasks.size() <= 1) {
                return;
            }
            TaskPanel.TaskGroup secondGroup = taskPanel.taskGroups.get(tasks.get(1).task_info.code);
            if (secondGroup == null) {
                return;
            }
            visibleView = secondGroup.guideView;
            if (visibleView == null) {
                return;
            }
        } else {
            // Reached when the list is null or empty or ads are disabled: the container is hidden
            // and the empty view is shown.
            taskPanel.taskContainer.setVisibility(View.GONE);
            visibleView = taskPanel.emptyView;
        }
        visibleView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true only when the chain ends without opening a prompt. A "reminder_id" intent extra
     * is handled first; then the newer reward, the sign reward and the sign-in reminder are tried
     * in that order, and only the first that qualifies is opened.
     */
    public final boolean showPendingDialogs() {
        boolean noPromptShown = false;
        RewardStateHolder rewardState = RewardStateHolder.instance;
        ConfigCache configCache = ConfigCache.instance;
        if (getActivity() != null && getActivity().getIntent() != null) {
            Intent backActivityIntent = getActivity().getIntent();
            // The extra is removed after it is read, so a later call with the same activity intent
            // does not act on it again.
            int reminderId = backActivityIntent.getIntExtra("reminder_id", -1);
            backActivityIntent.removeExtra("reminder_id");
            // Reminder 6 opens its dialog and returns false at once, skipping the rest of the
            // chain. Reminders 7 and 9 fall through, so another prompt can still follow.
            if (reminderId == 6) {
                ConfirmActivity.startWithListener(getActivity(), AllMidDialog.class, new ConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {

                    }
                });
                return false;
            } else if (reminderId == 7) {
                getActivity().startActivity(new Intent(getActivity(), NewsActivity.class));
            } else if (reminderId == 9) {
                ClockInitManager.instance.showClockUp(getActivity(), false);
            }
        }

        // Qualifies while the "newer_reward" preference is unset and either no earlier attempt is
        // recorded or at least "mi_in_sh_ne" ms have passed since it (default 300000, i.e. 5
        // minutes). An attempt 200000 ms ago therefore blocks it.
        boolean showNewerReward = !DaemonUtils.getPrefBoolean("newer_reward", false)
                && (!rewardState.enabled || System.currentTimeMillis() - rewardState.timestamp
                >= configCache.getLong("mi_in_sh_ne", 300000L));
        if (showNewerReward && RewardManager.instance.isAdEnabled()) {
            FragmentActivity activity = getActivity();
            // The timestamp is set before the dialog opens, so the cooldown starts now whether or
            // not the user completes it.
            rewardState.timestamp = System.currentTimeMillis();
            rewardState.enabled = true;
            NewerRewardCallback rewardCallback = new NewerRewardCallback(rewardState);
            ConfirmActivity.startWithListener(activity, NewerRewardDialog.class, rewardCallback);
        } else {
            SignRewardManager signRewardManager = SignRewardManager.instance;
            InitResponse.Data.DialogInfo dialogInfo = RewardManager.instance.findDialogInfo(2);
            boolean showSignReward;
            // On first use, when dialog info 2 has show 0, the flag is cleared and the sign
            // cooldown starts without showing anything.
            if (dialogInfo != null && dialogInfo.getShow() == 0
                    && DaemonUtils.getPrefBoolean("is_1st_sign_in", true)) {
                DaemonUtils.putPrefBoolean("is_1st_sign_in", false);
                signRewardManager.lastTime = System.currentTimeMillis();
                signRewardManager.enabled = true;
                showSignReward = false;
            } else {
                // Qualifies when the stored "sign_date" differs from today and the "mi_in_sh_si"
                // cooldown (default 300000 ms) has passed or no attempt is recorded.
                showSignReward = !TextUtils.equals(AppUtils.getToday(), DaemonUtils.getPrefString("sign_date", null))
                        && (!signRewardManager.enabled || System.currentTimeMillis() - signRewardManager.lastTime
                        >= configCache.getLong("mi_in_sh_si", 300000L));
            }
            if (showSignReward && RewardManager.instance.isAdEnabled()) {
                signRewardManager.showSignReward(getActivity());
            } else {
                SignInRemindScheduler signInRemindScheduler = SignInRemindScheduler.INSTANCE;
                FragmentActivity activity = getActivity();
                boolean remindShown = false;
                // With calendar write permission the reminder is scheduled silently and
                // remindShown stays false. Without it, the dialog appears only once "sign_time" is
                // set and 10 minutes have passed both since that time and since the last dialog;
                // at 9 minutes nothing is shown.
                if (!DaemonUtils.getPrefBoolean("sign_in_remind", false)) {
                    boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
                    if (granted) {
                        signInRemindScheduler.scheduleSignInRemind(activity);
                    } else {
                        long signTime = DaemonUtils.getPrefLong("sign_time", 0);
                        if (signTime > 0 && System.currentTimeMillis() - signTime >= TimeUnit.MINUTES.toMillis(10)
                                && System.currentTimeMillis() - signInRemindScheduler.lastShownTime >= TimeUnit.MINUTES.toMillis(10)) {
                            signInRemindScheduler.lastShownTime = System.currentTimeMillis();
                            ConfirmActivity.startWithListener(activity, SignInRemindDialog.class, null);
                            remindShown = true;
                        }
                    }
                }
                if (!remindShown) {
                    // Reported once per install, guarded by the "has_report_walk" preference.
                    if (!DaemonUtils.getPrefBoolean("has_report_walk", false)) {
                        DaemonUtils.putPrefBoolean("has_report_walk", true);
                        RewardManager.instance.reportEvent("sh_wl", null);
                        Statistics.track("sh_wl");
                    }
                    InitResponse.Data.ConfigInfo configInfo = RewardManager.instance.getConfigInfo();
                    // The "check_insert_home" flag is set before the touch test, so this check
                    // happens only once even when no insert task is posted.
                    if (configInfo != null && configInfo.getIh() != 0
                            && !DaemonUtils.getPrefBoolean("check_insert_home", false)) {
                        DaemonUtils.putPrefBoolean("check_insert_home", true);
                        // The insert ad task is posted 3000 ms later on the main looper only when
                        // the idle activity has not been touched.
                        boolean shouldDelayInsert = getActivity() instanceof IdleTimerActivity && !((IdleTimerActivity) getActivity()).touched;
                        if (shouldDelayInsert) {
                            new Handler(Looper.getMainLooper()).postDelayed(new InsertAdShowTask(WalkFragment.this), 3000L);
                        }
                    }
                    noPromptShown = true;
                }
                // Runs on every path through this branch, including when the reminder dialog was
                // shown.
                RewardAdManager.instance.preload(getActivity());
                InsertAdManager.instance.load(getActivity(), null);
                // The idle timer uses "gu_de_ho" from the config cache, 5000 ms by default.
                if (getActivity() instanceof IdleTimerActivity) {
                    ((IdleTimerActivity) getActivity()).startIdleTimer(configCache.getLong("gu_de_ho", 5000L));
                }
            }
        }
        return noPromptShown;
    }

    /**
     * Posts the withdraw configuration request to ApiClient's handler. The result goes through
     * MainThreadRewardCallback to a WithdrawConfigListener that wraps this fragment. It also
     * records "has_show_home" as true.
     */
    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);

        RewardManager rewardManager = RewardManager.instance;
        WithdrawConfigListener configListener = new WithdrawConfigListener(this);
        ApiClient apiClient = ApiClient.instance;
        MainThreadRewardCallback rewardCallback = new MainThreadRewardCallback(rewardManager, configListener);
        apiClient.handler.post(new WithdrawConfigureTask(apiClient, rewardCallback));
        DaemonUtils.putPrefBoolean("has_show_home", true);
    }

    /**
     * Binds the withdraw progress row; its button opens TiXianDialog with the context passed to
     * the constructor.
     */
    public static class WithdrawProgressHolder {
        public View withdrawProgressView;
        public TextView curProgressText;
        public ProgressBar progressBar;
        public TextView withdrawButton;

        public WithdrawProgressHolder(Context context, View layoutView) {
            this.withdrawProgressView = layoutView.findViewById(R.id.ti_xian_progress_view);
            this.curProgressText = layoutView.findViewById(R.id.cur_progress);
            this.progressBar = layoutView.findViewById(R.id.ti_xian_progress);
            this.withdrawButton = layoutView.findViewById(R.id.go_to_ti_xian);
            this.withdrawButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TiXianDialog.show(context);
                }
            });
        }

        /**
         * Caps the reported progress at 100, so a value of 130 shows as 100%. Smooth animation is
         * used on API 24 and later. This method can hide the row when ads are off but never makes
         * it visible again.
         */
        public void refreshProgress() {
            int sdkVersion = Build.VERSION.SDK_INT;

            if (!RewardManager.instance.isAdEnabled()) {
                withdrawProgressView.setVisibility(View.INVISIBLE);
            }
            int progress = RewardManager.instance.getCashOutProgress();
            if (progress > 100) {
                progress = 100;
                if (sdkVersion >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(progress, true);
                } else {
                    progressBar.setProgress(progress);
                }
                curProgressText.setText("提现进度: " + progress + "%");
            } else {
                if (sdkVersion >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(progress, true);
                } else {
                    progressBar.setProgress(progress);
                }
                curProgressText.setText("提现进度: " + progress + "%");
            }
        }
    }

    /**
     * Binds four fixed recommend slots by index to the entries in recommendEntries, so that list
     * must hold at least as many entries as there are slots.
     */
    public static class RecommendViewManager {
        public static class RecommendEntry {
            public String entryTitle;
            public String entrySubtitle;
            public String entryClassName;
            public String entryHint;
            public int entryIconRes;

            public RecommendEntry(String entryTitle, String entrySubtitle, String entryClassName, String entryHint, int entryIconRes) {
                this.entryTitle = entryTitle;
                this.entrySubtitle = entrySubtitle;
                this.entryClassName = entryClassName;
                this.entryHint = entryHint;
                this.entryIconRes = entryIconRes;
            }
        }

        public static class RecommendSlot {
            public View lineView;
            public TextView slotTitle;
            public TextView slotHint;
            public ImageView slotIcon;
            public View bubbleView;
            public TextView bubbleText;
            public ImageView bubbleIcon;

            public RecommendSlot(View lineView, View bubbleView) {
                this.lineView = lineView;
                this.slotTitle = lineView.findViewById(com.kwad.sdk.R.id.title);
                this.slotHint = lineView.findViewById(R.id.hint);
                this.slotIcon = lineView.findViewById(com.kwad.sdk.R.id.icon);
                this.bubbleView = bubbleView;
                this.bubbleText = bubbleView.findViewById(R.id.bubble_text);
                this.bubbleIcon = bubbleView.findViewById(R.id.bubble_icon);
            }
        }

        /**
         * Filled through an anonymous ArrayList subclass initializer. The fourth entry has no
         * class name, hint or icon, so its click opens GetCoinDialog and its bubble stays hidden.
         */
        public final List<RecommendEntry> recommendEntries = new ArrayList<RecommendEntry>() {
            {
                add(new RecommendEntry("金币大转盘", "海量金币抽不停", LuckyWheelActivity.class.getName(), "每日8888", R.drawable.ic_coin));
                add(new RecommendEntry("翻红包", "惊喜红包送不停", LuckyCardActivity.class.getName(), "100元", R.drawable.ic_wechat_bubble));
                add(new RecommendEntry("趣味成语", "闯关送金币", IdiomActivity.class.getName(), "无限提现", R.drawable.ic_wechat_bubble));
                add(new RecommendEntry("领红包", "看视频领金币", null, null, 0));
            }
        };
        public final List<RecommendSlot> recommendSlots = new ArrayList<RecommendSlot>();

        public RecommendViewManager(Context context, View layoutView) {
            ViewGroup recommendView = layoutView.findViewById(R.id.recommend_view);

            // Slots come from children 0 and 2 of each line row, paired with children 0 and 1 of
            // the matching bubble row; child 1 of the line rows is not bound.
            recommendSlots.add(new RecommendSlot(
                    ((ViewGroup) recommendView.findViewById(R.id.recommend_line_1)).getChildAt(0),
                    ((ViewGroup) recommendView.findViewById(R.id.recommend_bubble_1)).getChildAt(0)));
            recommendSlots.add(new RecommendSlot(
                    ((ViewGroup) recommendView.findViewById(R.id.recommend_line_1)).getChildAt(2),
                    ((ViewGroup) recommendView.findViewById(R.id.recommend_bubble_1)).getChildAt(1)));
            recommendSlots.add(new RecommendSlot(
                    ((ViewGroup) recommendView.findViewById(R.id.recommend_line_2)).getChildAt(0),
                    ((ViewGroup) recommendView.findViewById(R.id.recommend_bubble_2)).getChildAt(0)));
            recommendSlots.add(new RecommendSlot(
                    ((ViewGroup) recommendView.findViewById(R.id.recommend_line_2)).getChildAt(2),
                    ((ViewGroup) recommendView.findViewById(R.id.recommend_bubble_2)).getChildAt(1)));

            for (int i = 0; i < recommendSlots.size(); ++i) {
                final RecommendEntry entry = recommendEntries.get(i);
                RecommendSlot slot = recommendSlots.get(i);

                GradientDrawable shape = new GradientDrawable();
                // Only the first two slots get an icon background set here; slots 2 and 3 keep
                // whatever the layout gives their icons.
                if (i == 0) {
                    shape.setColor(Color.parseColor("#f9dde4"));
                    slot.slotIcon.setBackgroundResource(R.drawable.ic_gift);
                } else if (i == 1) {
                    shape.setColor(Color.parseColor("#e1dcef"));
                    slot.slotIcon.setBackgroundResource(R.drawable.ic_hong_bao);
                } else if (i == 2) {
                    shape.setColor(Color.parseColor("#eadaf0"));
                } else if (i == 3) {
                    shape.setColor(Color.parseColor("#f9dde4"));
                }
                // Converts 5 dp into pixels, for example 15 px at a density of 3.0.
                shape.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                        context.getResources().getDisplayMetrics()));
                slot.lineView.findViewById(R.id.recommend_group_view).setBackground(shape);

                slot.slotTitle.setText(entry.entryTitle);
                slot.slotHint.setText(entry.entrySubtitle);

                // The bubble is hidden when the entry has no hint text or when ads are disabled.
                if (TextUtils.isEmpty(entry.entryHint) || !RewardManager.instance.isAdEnabled()) {
                    slot.bubbleView.setVisibility(View.INVISIBLE);
                } else {
                    slot.bubbleView.setVisibility(View.VISIBLE);
                    slot.bubbleText.setText(entry.entryHint);
                    slot.bubbleIcon.setBackgroundResource(entry.entryIconRes);
                }

                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With an empty class name the slot opens GetCoinDialog for the current
                        // reward key; otherwise it starts that activity by class name inside this
                        // app's package.
                        if (TextUtils.isEmpty(entry.entryClassName)) {
                            GetCoinDialog.startFrom(context, HongBaoPanel.getCurrentRewardKey(), null);
                        } else {
                            Intent intent = new Intent();
                            intent.setClassName(context.getPackageName(), entry.entryClassName);
                            context.startActivity(intent);
                        }
                    }
                };
                slot.lineView.setOnClickListener(listener);
                slot.bubbleView.setOnClickListener(listener);
            }
        }
    }

    /**
     * Tracks the daily step goal; a stored target of 0 means no goal is set. The button's
     * StepPickerOpener receives this holder so it can change the target.
     */
    public static class StepGoalHolder {
        public TextView progressText;
        public TextView setStepsButton;
        public int targetSteps;
        public int currentSteps;
        public boolean dialogShowing;

        public StepGoalHolder(Context context, View layoutView) {
            this.progressText = layoutView.findViewById(R.id.steps_progress);
            this.setStepsButton = layoutView.findViewById(R.id.set_steps);
            this.targetSteps = DaemonUtils.getPrefInt("target_steps", 0);
            if (this.targetSteps == 0) {
                this.setStepsButton.setText("设置目标");
            } else {
                this.setStepsButton.setText(this.targetSteps + "步");
            }
            this.setStepsButton.setOnClickListener(new StepPickerOpener(this, context));
        }

        /**
         * Uses integer arithmetic and does not clamp: 2500 steps with an 8000 goal gives 31%, and
         * 12000 steps with a 10000 goal gives 120%. stepCount * 100 overflows int above 21474836
         * steps.
         */
        public void updateStepProgress(int stepCount) {
            this.currentSteps = stepCount;
            if (targetSteps == 0) {
                this.progressText.setText("今日走路进度: 0%");
            } else {
                this.progressText.setText(new StringBuilder("今日走路进度: ").append(stepCount * 100 / targetSteps).append("%").toString());
            }
        }
    }

    public static class StepCountHolder {
        public final TextView curStepView;

        public StepCountHolder(View layoutView) {
            this.curStepView = layoutView.findViewById(R.id.cur_step);
        }
    }

    /**
     * The balance text opens TiXianDialog only while ads are enabled; the constructor renders the
     * balance immediately.
     */
    public static class BalanceHolder {
        public TextView balanceView;

        public BalanceHolder(Context context, View layoutView) {
            this.balanceView = layoutView.findViewById(R.id.cur_yu_er);
            TextView withdrawButton = layoutView.findViewById(R.id.ti_xian);
            this.balanceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!RewardManager.instance.isAdEnabled()) {
                        return;
                    }
                    TiXianDialog.show(context);
                }
            });
            refreshBalance();
        }

        /**
         * The approximate money amount is appended only when ads are enabled; otherwise the text
         * shows coins alone.
         */
        public void refreshBalance() {
            if (RewardManager.instance.isAdEnabled()) {

                this.balanceView.setText(new StringBuilder("已获得: ").append(RewardManager.instance.getTotalCoins()).append("金币 (约").append(AppUtils.formatMoney(RewardManager.instance.getTotalMoney())).append("元)").toString());
            } else {
                this.balanceView.setText(new StringBuilder("已获得: ").append(RewardManager.instance.getTotalCoins()).append("金币").toString());
            }
        }
    }
}
