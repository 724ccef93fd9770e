// Stand-in for the TA ad SDK's configuration: holds what the builder was given.
package com.platform.ta.api;

public class SdKConfig {
    public String appId;
    public String appName;
    public String channel;
    public boolean downloadDialog;
    public boolean debug;

    public static class Builder {
        private final SdKConfig config = new SdKConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder channel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder downloadDialog(boolean downloadDialog) {
            config.downloadDialog = downloadDialog;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public SdKConfig build() {
            return config;
        }
    }
}
