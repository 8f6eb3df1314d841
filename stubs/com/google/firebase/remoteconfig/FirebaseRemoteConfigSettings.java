/*
 * Stand-in for Firebase Remote Config's settings and their Builder. There is no server to fetch
 * from here, so the fetch timeout and minimum fetch interval set on the Builder have no effect.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        /**
         * Negative durations are accepted in this stub, while the real Builder throws
         * IllegalArgumentException.
         */
        public Builder setFetchTimeoutInSeconds(long duration) {
            return this;
        }

        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
