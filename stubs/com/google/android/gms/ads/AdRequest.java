package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest (replaces com.google.android.gms:play-services-ads).
 * An empty request: nothing is ever sent, so the Builder's test devices are not kept.
 */
public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
