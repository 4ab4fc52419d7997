/*
 * Loads and shows one AdMob rewarded ad through the AdsFactory3 load/show state. The unit id comes
 * from remote config under the placement name, else the default rewarded id (always in test mode).
 * The reward reaches the caller as ShowAdCallback.onEarnedReward; premium users get no ad.
 */
package com.google.android.gms.ads.ez;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ez.adparam.AdUnit;
import com.google.android.gms.ads.ez.remote.AppConfigs;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Only one instance is kept, and the loaded ad lives in it, so an ad loaded while one activity was
 * current can be shown after a later getInstance call has stored another.
 */
public class RewardedAdUtils extends AdsFactory3 {
    private static RewardedAdUtils INSTANCE;
    private RewardedAd rewardedAd;

    public RewardedAdUtils(Activity context) {
        super(context);
    }

    /**
     * The stored activity is replaced on every call, even when the instance exists, so loads and
     * shows use the last activity passed in; passing null makes the next loadAds end in setAdError
     * and the next showAds fail with "not_loaded".
     */
    public static RewardedAdUtils getInstance(Activity context) {
        if (INSTANCE == null) INSTANCE = new RewardedAdUtils(context);
        INSTANCE.mContext = context;
        return INSTANCE;
    }

    @Override
    public void loadAds() {
        // Premium users and a cleared activity go straight to setAdError, with no request sent.
        if (mContext == null || IAPUtils.getInstance().isPremium()) {
            setAdError();
            return;
        }
        String id = AppConfigs.getString(adsName);
        // A placement with no configured value reads as "" from AppConfigs and falls back to the
        // default rewarded unit; a debuggable build takes that unit even when a configured id
        // exists.
        if (id.isEmpty() || AdUnit.isTEST()) id = AdUnit.getAdmobRewardedId();
        stateOption.setOnLoading();
        RewardedAd.load(mContext, id, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                // The field is set before setAdLoaded, so a showAds that sees the loaded state
                // also finds the ad.
                rewardedAd = ad;
                setAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd = null;
                setAdError();
            }
        });
    }

    @Override
    public boolean showAds() {
        // The ad is copied and the field cleared before showing, so each loaded ad is shown at
        // most once; a second showAds fails with "not_loaded" until a new load succeeds.
        RewardedAd ad = rewardedAd;
        if (ad == null || !isLoaded() || mContext == null) {
            setAdDisplayFailed("not_loaded");
            return false;
        }
        rewardedAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                setAdDisplay();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                setAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                setAdDisplayFailed(adError.getMessage());
            }

            @Override
            public void onAdClicked() {
                setAdClick();
            }
        });
        // The reward goes straight to the caller's show callback as onEarnedReward, while display,
        // close, failure and click go through the setAd* methods.
        ad.show(mContext, reward -> {
            if (showAdCallback != null) showAdCallback.onEarnedReward();
        });
        return true;
    }

    @Override
    public void onClear() {
        // With the held ad dropped, showAds fails until the next load completes.
        rewardedAd = null;
    }
}
