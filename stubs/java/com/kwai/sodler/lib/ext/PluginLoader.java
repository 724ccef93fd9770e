// Stand-in for the Kuaishou plugin loader: nothing of it is called, so it loads nothing.
package com.kwai.sodler.lib.ext;

public class PluginLoader {
}
