/*
 * Stand-in for Google's mobile ads library (an ad service, not rebuilt here): a request for an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {
    public boolean isTestDevice(Context context) {
        // Fixed false here; the real request checks the test devices that were added.
        return false;
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
