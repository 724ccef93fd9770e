/*
 * Opens an MMKV instance by ID, keeps it as a SharedPreferences, and reads integers from it with a
 * caller-supplied default.
 */
package app.reward.ui;

import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

public class MmkvPreferences {

    public SharedPreferences prefs;

    public MmkvPreferences(String name) {
        prefs = MMKV.mmkvWithID(name);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }
}
