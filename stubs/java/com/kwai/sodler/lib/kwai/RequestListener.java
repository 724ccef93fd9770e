// Stand-in for the Kuaishou plugin loader's request listener: gives a request its plugin file manager.
package com.kwai.sodler.lib.kwai;

public interface RequestListener {

    FileManager getFileManager();

    interface FileManager {
        String getPluginDir(String pluginName);

        boolean isValidFile(String pluginName, String fileName);

        void deleteFile(String pluginName, String fileName);
    }
}
