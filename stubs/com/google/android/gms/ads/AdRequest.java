/* Stand-in for Google Mobile Ads' AdRequest and its Builder: carries nothing, as no server is asked. */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        /** Extras for a mediation adapter (e.g. a collapsible banner's position); no server reads them here. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            // The adapter class and bundle are dropped in this stub, whereas the SDK keeps them in
            // the request.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
