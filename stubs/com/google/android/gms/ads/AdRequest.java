/* Stand-in for the AdMob SDK class of the same name (v20+ API): an ad request with no options. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        // pre-20 API
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
