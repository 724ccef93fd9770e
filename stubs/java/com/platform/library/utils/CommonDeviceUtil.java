// Stand-in for the TA ad SDK's device helper: the token slot, ANDROID_ID and the app's version name.
package com.platform.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class CommonDeviceUtil {
    public static String token;

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
