/*
 * Stand-in for Google Mobile Ads' AdRequest, which is not served here: just the builder the app
 * calls. The stand-in AdView loads no ad, so the request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * Ignores deviceId, which the real builder records.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
