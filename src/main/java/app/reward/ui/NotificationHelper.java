/*
 * Posts an ongoing notification showing today's step count and the cash-out progress, and cancels
 * a separate notification through a main-looper handler. showStepNotification creates the channel
 * where the API level requires one, fills a custom RemoteViews layout, and opens MainActivity when
 * tapped. The handler reads appContext, so setAppContext must run before a message with what 101
 * reaches it.
 */
package app.reward.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.step.counter.StepManager;

import com.qq.e.R;
import com.weldeza.androidcts.MainActivity;
import com.weldeza.androidcts.RewardManager;

import java.util.concurrent.TimeUnit;

public class NotificationHelper {

    /**
     * Read only by NotificationHandler, which needs it to reach the NotificationManager.
     */
    public static Context appContext;

    public static final NotificationHelper instance = null;

    public static final long ONE_SECOND_MS = TimeUnit.SECONDS.toMillis(1);

    /**
     * Because the ID is fixed, each call replaces the previous step notification instead of adding
     * another one.
     */
    private static final int NOTIFICATION_ID = 10;

    public static final Handler handler = new NotificationHandler(Looper.getMainLooper());

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void showStepNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String appName = context.getString(R.string.app_name);
        // Notification channels exist from API 26. Creating a channel whose ID already exists only
        // updates it, so repeating this on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("systemmsg", appName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setShowBadge(false);//是否显示角标
            nm.createNotificationChannel(notificationChannel);
        }
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                com.weldeza.androidcts.abcde.R.layout.notification);
        contentView.setTextViewText(com.weldeza.androidcts.abcde.R.id.today_step,
                String.valueOf(StepManager.INSTANCE.getStepCount()));
        contentView.setTextViewText(com.weldeza.androidcts.abcde.R.id.ti_xian_progress,
                RewardManager.instance.getCashOutProgress() + "%");
        // Uses the same systemmsg channel ID as above; below API 26 the ID is ignored.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "systemmsg");
        // setOngoing keeps the user from swiping the notification away. The custom view replaces
        // the standard title and text layout.
        notification.setSmallIcon(com.weldeza.androidcts.abcde.R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        com.weldeza.androidcts.abcde.R.mipmap.ic_launcher))
                .setTicker(appName)
                .setContentText(appName)
                .setContentTitle(appName)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setCustomContentView(contentView);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 5 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // refreshes its contents each time.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentIntent(contentIntent);
        nm.notify(NOTIFICATION_ID, notification.build());
    }

    public static class NotificationHandler extends Handler {

        public NotificationHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 101 cancels the notification with tag locker and ID 111; other messages are
            // ignored.
            if (msg.what == 101) {
                NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel("locker", 111);
            }
        }
    }
}
