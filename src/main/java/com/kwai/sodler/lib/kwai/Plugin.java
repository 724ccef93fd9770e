/*
 * Holds what is known about one plugin package: its APK path, names, dex directory, metadata and
 * the loader taken from PluginManager at construction. Subclasses do the actual loading. A loaded
 * flag, set by markLoaded, is read first without locking and then again under a private lock.
 */
package com.kwai.sodler.lib.kwai;

import android.content.Context;

import androidx.annotation.NonNull;

import com.kwai.sodler.lib.PluginManager;
import com.kwai.sodler.lib.ext.PluginError;
import com.kwai.sodler.lib.ext.PluginLoader;
import com.kwai.sodler.lib.model.PluginInfo;

import java.io.File;

public abstract class Plugin {
    private final byte[] lock = new byte[0];
    public String dexDir;
    public File file;
    public String pluginName;
    public String displayName;
    public PluginInfo pluginInfo;
    public PluginLoader loader;
    private final String apkPath;
    private boolean loaded = false;

    public Plugin(String apkPath) {
        this.apkPath = apkPath;
        // The display name starts as the APK path until setDisplayName replaces it.
        displayName = apkPath;
        loader = PluginManager.getInstance().getLoader();
    }

    /**
     * Returns true from the unlocked read when it can, otherwise reads the flag again under the
     * lock. No method ever clears the flag.
     */
    public final boolean isLoaded() {
        if (loaded) return true;
        synchronized (lock) {
            return loaded;
        }
    }

    public final void markLoaded() {
        if (loaded) return;
        synchronized (lock) {
            loaded = true;
        }
    }

    public Plugin setPluginInfo(@NonNull PluginInfo pluginInfo) {
        this.pluginInfo = pluginInfo;
        return this;
    }

    public String getPluginName() {
        return this.pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public final void setDexDir(String dexDir) {
        this.dexDir = dexDir;
    }

    public final String getDexDir() {
        return dexDir;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public abstract void load(Context context, String str) throws PluginError.LoadError;

    public String getApkPath() {
        return apkPath;
    }

    /**
     * Null until a PluginInfo has been set.
     */
    public String getInfoPath() {
        return pluginInfo != null ? pluginInfo.path : null;
    }

    @Override
    public String toString() {
        // Produces, for example, Plugin{, ApkPath = 'p.apk'}.
        StringBuilder builder = new StringBuilder("Plugin").append('{');
        builder.append(", ApkPath = '").append(apkPath).append('\'');
        return builder.append('}').toString();
    }
}
