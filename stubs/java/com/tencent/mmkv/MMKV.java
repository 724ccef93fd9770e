// Stand-in for Tencent MMKV (native code, not loadable here): a key-value store per id, kept as a JSON file under the app's files dir and rewritten on each change.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    private static File rootDir;
    private static final Map<String, MMKV> opened = new HashMap<>();

    private final File file;
    private JSONObject values = new JSONObject();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try {
                values = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                Log.w("MMKV", "unreadable " + file, e);
            }
        }
    }

    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        return rootDir.getAbsolutePath();
    }

    /** The same id opens the same store (one instance per file). */
    public static synchronized MMKV mmkvWithID(String id) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        File file = new File(rootDir, id + ".json");
        MMKV kv = opened.get(file.getPath());
        if (kv == null) {
            kv = new MMKV(file);
            opened.put(file.getPath(), kv);
        }
        return kv;
    }

    private synchronized Editor put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        save();
        return this;
    }

    private void save() {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(values.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w("MMKV", "cannot write " + file, e);
        }
    }

    /**
     * MMKV keeps no type with a value, so its getAll throws UnsupportedOperationException. This
     * stub keeps JSON types and answers with every key and value.
     */
    @Override
    public synchronized Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>();
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            all.put(key, values.opt(key));
        }
        return all;
    }

    /**
     * A value stored as a number or a boolean gives defValue here, not its text.
     */
    @Override
    public synchronized String getString(String key, String defValue) {
        Object value = values.opt(key);
        return value instanceof String ? (String) value : defValue;
    }

    @Override
    public synchronized Set<String> getStringSet(String key, Set<String> defValues) {
        JSONArray array = values.optJSONArray(key);
        if (array == null) {
            return defValues;
        }
        Set<String> set = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            set.add(array.optString(i));
        }
        return set;
    }

    /**
     * A value written as another type goes through JSONObject's opt rules: the string "7" reads as
     * 7, and a non-numeric string gives defValue. MMKV stores no type and decodes the written
     * bytes instead.
     */
    @Override
    public synchronized int getInt(String key, int defValue) {
        return values.optInt(key, defValue);
    }

    @Override
    public synchronized long getLong(String key, long defValue) {
        return values.optLong(key, defValue);
    }

    @Override
    public synchronized float getFloat(String key, float defValue) {
        return (float) values.optDouble(key, defValue);
    }

    @Override
    public synchronized boolean getBoolean(String key, boolean defValue) {
        return values.optBoolean(key, defValue);
    }

    @Override
    public synchronized boolean contains(String key) {
        return values.has(key);
    }

    /** Writes go to the file at once, as MMKV's do; apply and commit have nothing left to do. */
    @Override
    public Editor edit() {
        return this;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }

    @Override
    public Editor putString(String key, String value) {
        return value == null ? remove(key) : put(key, value);
    }

    @Override
    public Editor putStringSet(String key, Set<String> values) {
        return values == null ? remove(key) : put(key, new JSONArray(values));
    }

    @Override
    public Editor putInt(String key, int value) {
        return put(key, value);
    }

    @Override
    public Editor putLong(String key, long value) {
        return put(key, value);
    }

    @Override
    public Editor putFloat(String key, float value) {
        // A NaN or infinite float fails here as IllegalArgumentException, because JSONObject
        // rejects non-finite numbers. MMKV stores such a float as it is.
        return put(key, (double) value);
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
        return put(key, value);
    }

    @Override
    public synchronized Editor remove(String key) {
        values.remove(key);
        save();
        return this;
    }

    @Override
    public synchronized Editor clear() {
        values = new JSONObject();
        save();
        return this;
    }

    @Override
    public boolean commit() {
        return true;
    }

    @Override
    public void apply() {
    }
}
