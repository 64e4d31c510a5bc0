// Stand-in for the TGCenter SDK (not served here): start-up settings.
package com.tgcenter.unified.sdk.api;

public class InitConfig {

    final boolean debugMode;

    private InitConfig(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private boolean debugMode;

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(debugMode);
        }
    }
}
