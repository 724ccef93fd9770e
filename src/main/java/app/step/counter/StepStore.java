/*
 * Stores step data in an MMKV instance named "step_preference", used through the SharedPreferences
 * interface.
 */
package app.step.counter;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

@SuppressLint("ApplySharedPref")
public class StepStore {
  public SharedPreferences prefs;

  public StepStore() {
    prefs = MMKV.mmkvWithID("step_preference");
  }

  public int getInt(String key, int defVal) {
    return prefs.getInt(key, defVal);
  }

  public void saveOffset(String key, int value) {
    // Keys take an "_offsets" suffix, so the offset for a day sits beside that day's count.
    prefs.edit().putInt(key + "_offsets", value).apply();
  }

  public void saveInt(String key, int value) {
    prefs.edit().putInt(key, value).apply();
  }

}
