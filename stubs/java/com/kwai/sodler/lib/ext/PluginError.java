// Stand-in for the Kuaishou plugin loader's errors: a load failure and an update failure.
package com.kwai.sodler.lib.ext;

public class PluginError extends Exception {

    public PluginError(String message) {
        super(message);
    }

    public static class LoadError extends PluginError {
        public LoadError(String message) {
            super(message);
        }
    }

    public static class UpdateError extends PluginError {
        public UpdateError(String message) {
            super(message);
        }
    }
}
