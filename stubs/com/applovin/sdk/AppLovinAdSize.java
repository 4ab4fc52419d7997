// Stand-in for the AppLovin SDK (an ad network, not rebuilt): called members only. A load answers
// on the main looper with a plain ad.
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();
}
