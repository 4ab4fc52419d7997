// Stand-in for the InMobi SDK (an ad network, not rebuilt): called members only. A load answers on
// the main looper: loaded when the placement id is non-zero, failed when it is zero.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

import java.util.Map;

public abstract class BannerAdEventListener {
    public void onAdLoadSucceeded(InMobiBanner ad) {
    }

    public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
    }

    public void onAdClicked(InMobiBanner ad, Map<Object, Object> params) {
    }

    public void onAdDisplayed(InMobiBanner ad) {
    }

    public void onAdDismissed(InMobiBanner ad) {
    }

    public void onUserLeftApplication(InMobiBanner ad) {
    }

    public void onRewardsUnlocked(InMobiBanner ad, Map<Object, Object> rewards) {
    }
}
