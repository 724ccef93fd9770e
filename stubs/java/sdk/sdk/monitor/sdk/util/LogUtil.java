package sdk.sdk.monitor.sdk.util;

import android.util.Log;

/**
 * Stand-in for the monitor SDK's log utility: writes the message to the Android log.
 */
public class LogUtil {

    public static void log(String message) {
        Log.d("LogUtil", message);
    }
}
