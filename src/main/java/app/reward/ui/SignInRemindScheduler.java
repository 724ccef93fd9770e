/*
 * Turns on the sign_in_remind preference and adds 30 daily calendar events at 08:30 local time,
 * starting today. The title and text come from ConfigCache, with built-in defaults. Events are
 * added only when WRITE_CALENDAR is granted; otherwise only the preference changes.
 */
package app.reward.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.calendar.CalendarHelper;
import app.config.ConfigCache;
import app.util.DaemonUtils;

import java.util.Calendar;

public class SignInRemindScheduler {

    public static final SignInRemindScheduler INSTANCE = new SignInRemindScheduler();

    public long lastShownTime;

    /**
     * 添加之后30天每天8:30的签到提醒日历事件
     *
     * @param context 上下文
     */
    public void scheduleSignInRemind(Context context) {
        DaemonUtils.putPrefBoolean("sign_in_remind", true);
        ConfigCache configCache = ConfigCache.instance;
        String title = configCache.getString("si_re_ti",
                "【签到提醒】今天记得领取签到红包哦");
        String text = configCache.getString("si_re_de",
                "点击进入领取签到红包: https://www2.rewards.example/apps.do?apn=10121");
        // Today's date at 08:30:00.000 in the default time zone. If that moment has already
        // passed, the first event lands in the past.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startMills = calendar.getTimeInMillis();
        boolean hasPermission = false;
        // An exception from the permission check or any insert ends the loop silently; events
        // already added stay in the calendar.
        try {
            int value = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR);
            if (value == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
            if (hasPermission) {
                for (int i = 0; i < 30; i++) {
                    // Offset by i whole days in milliseconds, e.g. i = 2 adds 172800000 ms. Each
                    // event lasts 3600000 ms, one hour.
                    final long time = startMills + 24L * 60L * 60L * 1000L * i;
                    CalendarHelper.addEvent(context, title, text, time, 60L * 60L * 1000L);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
