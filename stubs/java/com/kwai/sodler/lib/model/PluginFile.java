// Stand-in for the Kuaishou plugin loader's installed file entry: ordered by plugin, then file name.
package com.kwai.sodler.lib.model;

public class PluginFile implements Comparable<PluginFile> {
    public String pluginName;
    public String fileName;
    public boolean installed;

    @Override
    public int compareTo(PluginFile other) {
        int byPlugin = String.valueOf(pluginName).compareTo(String.valueOf(other.pluginName));
        return byPlugin != 0 ? byPlugin : String.valueOf(fileName).compareTo(String.valueOf(other.fileName));
    }
}
