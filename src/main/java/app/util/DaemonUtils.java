/*
 * Static typed getters and setters over one SharedPreferences file; every call looks the file up
 * again through AppContextHolder.appContext, so that context must be set before the first call.
 * Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.platform.core.base.AppContextHolder;

/**
 * The app's preference store: one SharedPreferences file, "spu_id", of the app context. Prefs and
 * PrefUtils are other names of this class, so a key written through one is read through another.
 */
public class DaemonUtils {

    private static SharedPreferences prefs() {
        return AppContextHolder.appContext.getSharedPreferences("spu_id", Context.MODE_PRIVATE);
    }

    /**
     * Reads a named preference file; "spu_id" is this store.
     */
    public static int getPrefInt(Context context, String name, String key, int defValue) {
        // This overload ignores the shared store and takes its own context and file name;
        // getPrefInt(ctx, "spu_id", k, 0), for example, reads the same value as getPrefInt(k, 0).
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static boolean getPrefBoolean(String key, boolean defValue) {
        // A missing key returns defValue, while a key stored under another type throws
        // ClassCastException, so each key must keep one type.
        return prefs().getBoolean(key, defValue);
    }

    public static void putPrefBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getPrefInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putPrefInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getPrefLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putPrefLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getPrefString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putPrefString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
