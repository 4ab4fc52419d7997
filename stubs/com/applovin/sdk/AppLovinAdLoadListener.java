// Stand-in for the AppLovin SDK (an ad network, not rebuilt): called members only. A load answers
// on the main looper with a plain ad.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
