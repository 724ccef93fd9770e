// Stand-in for the Baidu content-feed SDK's request options: what the builder was given.
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {
    public int downloadAppConfirmPolicy;
    public String customUserId;

    public static class Builder {
        private final CPUAdRequest request = new CPUAdRequest();

        public Builder setDownloadAppConfirmPolicy(int policy) {
            request.downloadAppConfirmPolicy = policy;
            return this;
        }

        public Builder setCustomUserId(String userId) {
            request.customUserId = userId;
            return this;
        }

        public CPUAdRequest build() {
            return request;
        }
    }
}
