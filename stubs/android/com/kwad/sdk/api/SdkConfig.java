// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api.SdkConfig).
package com.kwad.sdk.api;

/**
 * Keeps only the two callbacks; app ID, name, notification and debug settings are dropped, unlike
 * the SDK.
 */
public class SdkConfig {
    final KsInitCallback initCallback;
    final KsInitCallback startCallback;

    SdkConfig(KsInitCallback initCallback, KsInitCallback startCallback) {
        this.initCallback = initCallback;
        this.startCallback = startCallback;
    }

    public static class Builder {
        private KsInitCallback initCallback;
        private KsInitCallback startCallback;

        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder setInitCallback(KsInitCallback callback) {
            initCallback = callback;
            return this;
        }

        public Builder setStartCallback(KsInitCallback callback) {
            startCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(initCallback, startCallback);
        }
    }
}
