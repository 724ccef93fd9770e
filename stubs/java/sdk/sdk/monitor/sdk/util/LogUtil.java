// Stand-in for a monitoring SDK's log helper: writes to logcat.
package sdk.sdk.monitor.sdk.util;

import android.util.Log;

public class LogUtil {
    public static void log(String msg) {
        Log.d("LogUtil", msg);
    }
}
