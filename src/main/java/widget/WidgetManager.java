/*
 * Keeps a home-screen step widget current and handles asking the user to pin it. start saves the
 * application context, sets started and queues a message on the main-looper handler. Each message,
 * while started, redraws the widget through update and queues the next one, so the loop continues
 * until stop clears the flag and drops pending messages. update fills a RemoteViews layout with
 * today's step count and its share of the stored goal, then pushes it to all placed WalkWidget
 * instances. requestPinWidget handles the pin prompt on Android O and later.
 */
package widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.weldeza.androidcts.MainActivity;
import com.weldeza.androidcts.abcde.R;
import com.weldeza.androidcts.widget.WalkWidget;

import app.reward.ui.AppUtils;
import app.step.counter.StepManager;
import app.util.DaemonUtils;

public class WidgetManager {
    /**
     * Main-looper handler whose callback reads started and context, so it shares that state with
     * start, update and stop.
     */
    public final Handler handler;
    /**
     * Application context saved by start and used by each timed refresh; null until start runs.
     */
    public Context context;
    public boolean started;
    public boolean checked;

    /**
     * Eagerly created shared instance; building it also creates the main-looper handler.
     */
    public static final WidgetManager instance = new WidgetManager();

    /**
     * Asks AppWidgetManager for the ids bound to the WalkWidget provider; a null or empty array
     * counts as no widget placed.
     */
    public final boolean hasWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context.getApplicationContext());
        ComponentName component = new ComponentName(context.getApplicationContext(), WalkWidget.class);
        int[] ids = manager.getAppWidgetIds(component);
        return ids != null && ids.length > 0;
    }

    public WidgetManager() {
        this.started = false;
        this.checked = false;
        // refreshes the widget every 30 seconds while started
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A message already queued when stop ran arrives here with started false and is
                // not requeued, which ends the loop.
                if (!started) {
                    return true;
                }
                update(context);
                // Requeueing only after an update keeps at most one pending message, giving one
                // refresh about every 30 seconds.
                handler.sendEmptyMessageDelayed(0, 30000L);
                return true;
            }
        });
    }

    public void start(Context context) {
        // A repeated start is ignored, so the loop never gains a second pending message and the
        // first context passed is the one kept.
        if (started) {
            return;
        }
        this.context = context.getApplicationContext();
        started = true;
        // The first timed refresh fires 30 seconds after start, not immediately.
        handler.sendEmptyMessageDelayed(0, 30000L);
    }

    public void update(Context context) {
        // Nothing is drawn unless start has run and stop has not run since.
        if (!started) {
            return;
        }
        try {
            Context applicationContext = context.getApplicationContext();
            AppWidgetManager manager = AppWidgetManager.getInstance(applicationContext);
            ComponentName component = new ComponentName(applicationContext, WalkWidget.class);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget);

            Intent mainIntent = new Intent(context, MainActivity.class);
            // Tapping the widget root opens MainActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, 0);
            views.setOnClickPendingIntent(R.id.widget_root, pendingIntent);

            int todaySteps = StepManager.INSTANCE.getStepCount();
            // The goal comes from the target_steps preference, defaulting to 0, which selects the
            // dashes branch below.
            int goalSteps = DaemonUtils.getPrefInt("target_steps", 0);

            views.setTextViewText(R.id.today_step, todaySteps + "");
            // Integer percentage: 4500 steps against a 6000 goal gives 100*4500/6000 = 75%. It can
            // pass 100 once the goal is exceeded, and a zero goal shows -- instead of dividing.
            views.setTextViewText(
                    R.id.step_progress,
                    goalSteps != 0
                            ? (100 * todaySteps / goalSteps) + "%"
                            : "--"
            );

            // Updating by component replaces the views of every placed instance of the provider in
            // one call.
            manager.updateAppWidget(component, views);
        } catch (Exception ignore) {
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    // Asks at most once a day to pin the widget, unless one is already placed.
    public void requestPinWidget(Context context) {
        // Pin requests need API 26; on older systems this returns without doing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        String today = AppUtils.getToday();
        String preVal = DaemonUtils.getPrefString("request_widget_date", null);
        // A missing preference reads as null; a matching date ends here without touching the
        // launcher.
        if (TextUtils.equals(today, preVal)) {
            return;
        }

        // When a widget is already placed the date is not recorded, so this check runs again on
        // the next event.
        if (hasWidgets(context)) {
            return;
        }

        try {
            // The date is saved before asking, so it counts as today's attempt even when pinning
            // is unsupported or the request throws.
            DaemonUtils.putPrefString("request_widget_date", today);
            AppWidgetManager manager = context.getSystemService(AppWidgetManager.class);

            if (manager != null && manager.isRequestPinAppWidgetSupported()) {
                ComponentName component = new ComponentName(context.getApplicationContext(), WalkWidget.class);
                final Intent intent = new Intent(context, WalkWidget.class);
                // Broadcast to the WalkWidget receiver, which the system sends if the user accepts
                // the pin.
                final PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, intent, 0);
                // Null extras request the widget with default options; the launcher shows its own
                // confirmation.
                manager.requestPinAppWidget(component, null, successCallback);
            }
        } catch (Exception ignore) {
        }
    }
}
