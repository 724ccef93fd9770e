// Stand-in for the Kuaishou plugin loader's request callback: nothing of it is called.
package com.kwai.sodler.lib.ext;

public interface PluginCallback {
}
