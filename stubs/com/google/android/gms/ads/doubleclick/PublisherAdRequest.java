// Stand-in for the AdMob SDK (pre-20 API; an ad network, not rebuilt): called members only. A load
// answers on the main looper: loaded when the ad unit id is non-empty, failed when it is empty;
// show reports opened, then closed.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
