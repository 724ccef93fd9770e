// Stand-in for the Kuaishou plugin loader's plugin description: where the plugin lives.
package com.kwai.sodler.lib.model;

public class PluginInfo {
    public String path;
}
