/*
 * Log-only event tracker: track writes the event name, with its values in brackets if any, under
 * the tag Statistics.
 */
package app.stats;

import android.util.Log;

import java.util.Arrays;

/**
 * Analytics events. No analytics server is part of this app: each event goes to the log.
 */
public class Statistics {

    public static void track(String event, Object... values) {
        // Example: track("re_cl", "app") logs "re_cl [app]", while track with no values logs only
        // the name.
        Log.i("Statistics", values.length == 0 ? event : event + " " + Arrays.toString(values));
    }
}
