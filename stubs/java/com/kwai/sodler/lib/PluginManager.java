// Stand-in for the Kuaishou plugin loader's manager: hands out the one loader.
package com.kwai.sodler.lib;

import com.kwai.sodler.lib.ext.PluginLoader;

public class PluginManager {
    private static final PluginManager instance = new PluginManager();
    private final PluginLoader loader = new PluginLoader();

    public static PluginManager getInstance() {
        return instance;
    }

    public PluginLoader getLoader() {
        return loader;
    }
}
