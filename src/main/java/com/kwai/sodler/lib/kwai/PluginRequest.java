/*
 * Tracks one plugin request: a status code, a text log of statuses and errors, download URLs, a
 * retry counter and the plugin files found on disk. setStatus writes the status under a private
 * lock and appends it to the log, so the log reads as a history that starts at the initial -1.
 * Subclasses supply createPlugin. The listener must be set before findPluginFiles or
 * resolveFileList runs, because file lookup and deletion go through its file manager. canRetry
 * resets the status and the file list, so the next resolveFileList scans the directory again.
 */
package com.kwai.sodler.lib.kwai;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.sodler.lib.ext.PluginCallback;
import com.kwai.sodler.lib.ext.PluginError;
import com.kwai.sodler.lib.model.PluginFile;
import com.kwai.sodler.lib.model.PluginInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PluginRequest<P extends Plugin> {
    private final byte[] lock = new byte[0];
    public long timeMillis;
    public boolean cancelable;
    public RequestListener listener;
    public P plugin;
    public String requestId;
    public String label;
    public int status = -1;
    /**
     * The log starts with the initial status; for example, setStatus(-3) followed by setError with
     * message x gives "-1 --> -3 --> x".
     */
    public StringBuffer log = new StringBuffer(String.valueOf(this.status));
    public String primaryUrl;
    public String backupUrl;
    public String message;
    public String pluginName;
    public int maxRetries;
    public int retryCount = 0;
    public List<PluginFile> fileList;
    public PluginInfo pluginInfo;
    public PluginCallback callback;
    public Throwable error;

    public PluginRequest setStatus(int status) {
        synchronized (this.lock) {
            this.status = status;
        }

        return this.appendLog(String.valueOf(status));
    }

    public PluginRequest setListener(RequestListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A null or empty localized message leaves the log unchanged, because appendLog skips empty
     * text.
     */
    public PluginRequest setError(@NonNull Throwable t) {
        this.error = t;
        return this.appendLog(t.getLocalizedMessage());
    }

    public String getPluginName() {
        return this.pluginName;
    }

    /**
     * Returns an empty list without touching the disk when either name is empty or the directory
     * is missing or has no entries.
     */
    public List<PluginFile> findPluginFiles(String pluginName, String fileName) {
        List<PluginFile> ret = new ArrayList();
        if (!TextUtils.isEmpty(pluginName) && !TextUtils.isEmpty(fileName)) {
            String pluginPath = this.listener.getFileManager().getPluginDir(pluginName);
            File dir = new File(pluginPath);
            if (!dir.exists()) {
                return ret;
            } else {
                String[] files = dir.list();
                if (files != null && files.length != 0) {
                    for (String file : files) {
                        // An entry is kept only if its name equals fileName and the file manager
                        // accepts it. A directory cannot hold two entries with the same name, so
                        // at most one file is returned.
                        if (!TextUtils.isEmpty(file) && !TextUtils.isEmpty(fileName) && fileName.equals(file) && this.listener.getFileManager().isValidFile(pluginName, file)) {
                            PluginFile pluginFile = new PluginFile();
                            pluginFile.pluginName = pluginName;
                            pluginFile.fileName = file;
                            pluginFile.installed = true;
                            ret.add(pluginFile);
                        } else {
                            // Anything that is not the expected, valid entry is removed
                            this.listener.getFileManager().deleteFile(pluginName, file);
                        }
                    }

                    // Sorted by PluginFile's natural ordering.
                    Collections.sort(ret);
                    return ret;
                } else {
                    return ret;
                }
            }
        } else {
            return ret;
        }
    }

    @Deprecated
    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setPluginInfo(PluginInfo pluginInfo) {
        this.pluginInfo = pluginInfo;
    }

    @Deprecated
    public void onUpdateError(PluginError.UpdateError error) {
    }

    public void setCallback(PluginCallback callback) {
        this.callback = callback;
    }

    public void setPlugin(P plugin) {
        this.plugin = plugin;
    }

    public RequestListener getListener() {
        return listener;
    }

    /**
     * Zero or negative values are ignored and the previous limit stays. If the limit was never set
     * it is 0, and then canRetry returns false on its first call.
     */
    public void setMaxRetries(int maxRetries) {
        if (maxRetries > 0) {
            this.maxRetries = maxRetries;
        }
    }

    public void setPrimaryUrl(String primaryUrl) {
        this.primaryUrl = primaryUrl;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Records status -3; the error argument is not stored.
     */
    public void onUpdateFailed(PluginError.UpdateError error) {
        this.setStatus(-3);
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public PluginRequest appendLog(String log) {
        if (!TextUtils.isEmpty(log)) {
            this.log.append(" --> ").append(log);
        }

        return this;
    }

    public int getStatus() {
        synchronized (this.lock) {
            return this.status;
        }
    }

    public String getLog() {
        return this.log.toString();
    }

    /**
     * Status -7 means cancelled. Any later setStatus, such as the reset in canRetry, overwrites
     * it. Taking the lock again inside setStatus works because Java monitors are reentrant.
     */
    public void cancel() {
        synchronized (this.lock) {
            this.setStatus(-7);
        }
    }

    public boolean isCancelled() {
        return this.getStatus() == -7;
    }

    @Nullable
    public Throwable getError() {
        return this.error;
    }

    /**
     * Resets the status to -1, which also logs it, and drops the file list even when it returns
     * false. With maxRetries 2, successive calls return true, true, false.
     */
    public boolean canRetry() {
        this.setStatus(-1);
        this.fileList = null;
        return ++this.retryCount <= this.maxRetries;
    }

    @Nullable
    public String getUrl() {
        // Falls back to backupUrl, which may itself be null, when primaryUrl is null or empty.
        return !TextUtils.isEmpty(this.primaryUrl) ? this.primaryUrl : this.backupUrl;
    }

    @Nullable
    public P getPlugin() {
        return plugin;
    }

    @Nullable
    public PluginCallback getCallback() {
        return callback;
    }

    /**
     * Base default; subclasses can override this and getExtraInfo.
     */
    public boolean isForceUpdate() {
        return false;
    }

    public boolean isCancelable() {
        return this.cancelable;
    }

    public String getExtraInfo() {
        return null;
    }

    public String getLabel() {
        return this.label;
    }

    @Nullable
    public String getMessage() {
        return this.message;
    }

    @Nullable
    public List<PluginFile> getFileList() {
        return this.fileList;
    }

    @Nullable
    public String getRequestId() {
        return this.requestId;
    }

    @Nullable
    public PluginInfo getPluginInfo() {
        return this.pluginInfo;
    }

    public abstract Plugin createPlugin(String apkPath);

    @Override
    public String toString() {
        // Produces, for example, PluginRequest{mId='abc'}.
        StringBuilder builder = new StringBuilder("PluginRequest").append('{');
        builder.append("mId='").append(this.requestId).append('\'');
        return builder.append('}').toString();
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Uses the request id as the plugin directory name and getPluginName() as the file to keep. It
     * scans only while fileList is null, so an earlier result is reused until canRetry clears it.
     */
    public void resolveFileList() {
        String pluginName = getRequestId();
        if (!TextUtils.isEmpty(pluginName) && fileList == null) {
            fileList = findPluginFiles(pluginName, getPluginName());
        }
    }
}
