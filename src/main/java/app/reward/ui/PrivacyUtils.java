/*
 * Starts third-party SDKs, step counting, the step notification and reminders, depending on the
 * privacy state. init2 starts the UMManager analytics SDK at most once. Only when privacy is
 * agreed does it pick a step sensor, post the notification, and hook ReminderManager to system
 * events and foreground changes. initTaSdk initializes TASdk once per process and then sets
 * ApiClient's token and common query. runWhenReady either runs a callback immediately or parks it
 * in the shared InitState until InitCallbackAdapter drains it.
 */
package app.reward.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;

import app.util.DaemonUtils;
import event.broadcast.EventDispatcher;
import app.base.ui.AccountStore;
import app.lang.text.util.StringHelper;
import app.platform.core.base.AppContextHolder;
import app.local.task.init.LocalInitThread;
import app.reward.ApiClient;
import app.step.counter.AccelStepCounter;
import app.step.counter.SensorStepCounter;
import app.step.counter.StepDetector;
import app.step.counter.StepManager;

import com.eventservice.Event;
import com.platform.core.service.AdService;
import com.platform.ta.api.SdKConfig;
import com.platform.ta.api.TASdk;
import com.umeng.UMManager;
import com.weldeza.androidcts.ReminderTrigger;
import com.weldeza.androidcts.RewardManager;

import java.util.HashSet;
import java.util.Set;

/**
 * 第三方SDK及计步、通知、提醒初始化
 */
public class PrivacyUtils {

    /**
     * Shared with InitCallbackAdapter, which runs and removes the pending callbacks once init
     * succeeds.
     */
    public static final InitState state = new InitState();

    /**
     * Makes a second initTaSdk call return before touching TASdk or ApiClient.
     */
    public static boolean started = false;

    public static boolean umengInited = false;

    public static boolean taInited = false;

    /**
     * While this is false, runWhenReady queues callbacks instead of running them.
     */
    public static boolean ready = false;

    public static void init2(Context context) {
        // Analytics starts when privacy is agreed, or when ready is true and isHongBaoEnabled() is
        // false. umengInited is set before the init call, so a repeat call cannot start the SDK
        // twice.
        if (!umengInited && (PrivacyManager.isPrivacyAgreed()
                || (ready && !RewardManager.instance.isHongBaoEnabled()))) {
            umengInited = true;
            UMManager.getInstance().init(
                    context,
                    "YOUR_UMENG_APP_KEY",
                    ChannelReader.instance.channel);
        }
        if (PrivacyManager.isPrivacyAgreed()) {
            StepManager stepManager = StepManager.INSTANCE;
            // A non-null stepManager.context marks the sensors as already set up, so registration
            // happens only once.
            if (context != null && stepManager.context == null) {
                Context appContext = stepManager.context = context.getApplicationContext();
                int sdkInt = Build.VERSION.SDK_INT;
                SensorManager sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
                // 依次尝试计步传感器、步伐检测传感器、加速度传感器
                boolean counterRegistered = false;
                // TYPE_STEP_COUNTER and TYPE_STEP_DETECTOR need API 19; below that only the
                // accelerometer is tried.
                if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                    try {
                        // A lookup that throws is swallowed, leaving sensor null so the next
                        // sensor type is tried.
                        stepManager.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
                    } catch (Exception e) {
                        // ignored
                    }
                    if (stepManager.sensor != null) {
                        // The new counter is stored on StepManager, and its sensorListener
                        // receives the sensor events. Every counter type reports to the same
                        // counterListener.
                        sensorManager.registerListener((stepManager.counter = new SensorStepCounter(
                                        stepManager.context, stepManager.counterListener)).sensorListener,
                                stepManager.sensor, SensorManager.SENSOR_DELAY_NORMAL);
                        counterRegistered = true;
                    }
                }
                if (counterRegistered) {
                    Log.d("WalkService", "通过step counter传感器计步");
                } else {
                    boolean detectorRegistered = false;
                    if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                        try {
                            stepManager.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
                        } catch (Exception e) {
                            // ignored
                        }
                        if (stepManager.sensor != null) {
                            sensorManager.registerListener((stepManager.counter = new StepDetector(
                                            stepManager.context, stepManager.counterListener)).sensorListener,
                                    stepManager.sensor, SensorManager.SENSOR_DELAY_NORMAL);
                            detectorRegistered = true;
                        }
                    }
                    if (detectorRegistered) {
                        Log.d("WalkService", "通过step detector传感器计步");
                    } else {
                        boolean accelRegistered = false;
                        // This last fallback is not wrapped in a try block. It registers with
                        // SENSOR_DELAY_UI, a faster rate than the SENSOR_DELAY_NORMAL used for the
                        // dedicated step sensors.
                        if ((stepManager.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)) != null) {
                            sensorManager.registerListener((stepManager.counter = new AccelStepCounter(
                                            stepManager.context, stepManager.counterListener)).sensorListener,
                                    stepManager.sensor, SensorManager.SENSOR_DELAY_UI);
                            accelRegistered = true;
                        }
                        if (!accelRegistered) {
                            Log.e("WalkService", "未检测到可用于计步的传感器");
                        } else {
                            Log.d("WalkService", "通过加速度传感器计步");
                        }
                    }
                }
            }
            // Reposted on every init2 call with privacy agreed, which refreshes the step and
            // progress values shown.
            NotificationHelper.showStepNotification(context);
            ReminderManager reminderManager = ReminderManager.instance;
            // Guards against registering the event listener and creating the trigger again on
            // later init2 calls.
            if (!reminderManager.initialized) {
                reminderManager.initialized = true;
                reminderManager.trigger = new ReminderTrigger(context);
                EventDispatcher.instance.addListener(reminderManager.eventListener,
                        Event.Id.HOME,
                        Event.Id.LOCK, Event.Id.UNLOCK,
                        Event.Id.APP_INSTALL, Event.Id.APP_UNINSTALL);
                // No started activities means the app has nothing in the foreground, so a reminder
                // is triggered immediately.
                if (ActivityTracker.INSTANCE.startedCount == 0) {
                    reminderManager.trigger();
                }
                ActivityTracker.ForegroundListener listener = reminderManager.foregroundListener;
                if (listener != null) {
                    // The containment check keeps the same foreground listener from being added
                    // twice.
                    if (!ActivityTracker.INSTANCE.listeners.contains(listener)) {
                        ActivityTracker.INSTANCE.listeners.add(listener);
                    }
                }
            }
        }
    }

    public static void initTaSdk(Context context) {
        if (started) {
            return;
        }
        // Set before any work is done, so a repeat call returns early even if SDK setup below
        // throws.
        started = true;
        if (!taInited) {
            taInited = true;
            // The download dialog is disabled when PrivacyManager.isStartupMode() is true.
            SdKConfig config = new SdKConfig.Builder()
                    .appId("YOUR_TA_APP_ID")
                    .appName("天天走路白羊版")
                    .channel(ChannelReader.instance.channel)
                    .downloadDialog(!PrivacyManager.isStartupMode())
                    .debug(false)
                    .build();
            TASdk.init(context, config, new AppInitCallback(context));
            // LocalInitThread starts only while app_local_inited in the spu_id store is 0, which
            // is also the default when the key is absent.
            int appInited = DaemonUtils.getPrefInt(AppContextHolder.appContext, "spu_id", "app_local_inited", 0);
            if (appInited == 0) {
                new LocalInitThread().start();
            }
            AdService.setStatistics(new StatisticsReporter());
        }
        ApiClient apiClient = ApiClient.instance;
        String token = AccountStore.getToken();
        // Produces pkg=<package name>&ver=19&v=15.
        String commonQuery = StringHelper.newBuilder("pkg=")
                .append(context.getPackageName())
                .append("&ver=").append(19)
                .append("&v=15")
                .toString();
        // Token and query are set only on the first call, because started returns early on later
        // ones; a token stored afterwards is not picked up here.
        apiClient.token = token;
        apiClient.commonQuery = commonQuery;
    }

    /**
     * Queued callbacks live in a HashSet: the same instance is queued only once, and their run
     * order is undefined.
     */
    public static void runWhenReady(InitCallback callback) {
        if (ready) {
            callback.onComplete();
        } else {
            state.pendingCallbacks.add(callback);
        }
    }

    public interface InitCallback {

        void onComplete();
    }

    public static class InitState {

        public boolean done = false;

        /**
         * Filled by runWhenReady and drained by InitCallbackAdapter.onResult.
         */
        public Set<InitCallback> pendingCallbacks = new HashSet<>();
    }
}
