/*
 * Stateless static helpers. The app-context toast relies on AccountStore.init having set
 * AppContextHolder.appContext. The time-of-day methods share millisUntil, which places an "HH:mm"
 * time on the current day.
 */
package app.reward.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.weldeza.androidcts.SingleToast;

import app.platform.core.base.AppContextHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Toasts, hints, money and date texts shared by the screens.
 */
public class AppUtils {

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(String text) {
        // Uses the application context, so it works without a screen but needs AppContextHolder to
        // be set.
        Toast.makeText(AppContextHolder.appContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the text on the timed hint screen SingleToast.
     */
    public static void showTip(Context context, String text) {
        // The text travels to SingleToast as the "text" extra.
        Intent intent = new Intent(context, SingleToast.class);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }

    /**
     * An amount of money with two decimals, e.g. 0.3f gives "0.30".
     */
    public static String formatMoney(float money) {
        // Locale.US keeps a dot as the decimal mark on every device, e.g. 12.5f gives "12.50".
        return String.format(Locale.US, "%.2f", money);
    }

    /**
     * Today's date, e.g. "2024-05-01": every stored day is written and compared in this format.
     */
    public static String getToday() {
        // A new formatter is made on each call instead of sharing one, because SimpleDateFormat is
        // not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Whether now lies between the two times of day ("HH:mm", start inclusive).
     */
    public static boolean isInTimeRange(String startTime, String endTime) {
        long now = System.currentTimeMillis();
        // Example: with "08:00" and "22:00", the result is false at 07:59, true at 08:00:00 and
        // false at 22:00. Both times fall on today, so a range crossing midnight such as "22:00"
        // to "02:00" is never true.
        return millisUntil(now, startTime) <= 0 && millisUntil(now, endTime) > 0;
    }

    /**
     * Milliseconds from now until the time of day ("HH:mm") on now's day; negative once it has
     * passed.
     */
    public static long millisUntil(long now, String time) {
        // The input must have a colon and two numbers; otherwise parseInt or the array index
        // throws.
        String[] parts = time.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        // Zeroing seconds and milliseconds makes "08:00" mean 08:00:00.000. Example: at 07:30 the
        // result is 1800000.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() - now;
    }

    /**
     * Runs 500 ms after a reward ad has shown. Nothing app-wide waits for that moment: each
     * screen updates its own views in its ad callbacks.
     */
    public static void onRewardAdShown() {
    }
}
