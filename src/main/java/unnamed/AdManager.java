/*
 * Callers run init once to set up the ad SDK, then call forActivity for each screen, then loadAd
 * with a BannerListener. loadAd reduces every outcome to the listener's two callbacks: onError
 * when AdPolicy hides ads or the load fails, and onLoaded when the shown ad is dismissed or when
 * the activity is already finishing as the ad arrives.
 */
package unnamed;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Full-screen ad of the older splash: loads one, shows it, and reports when it is closed or could
 * not be had.
 */
public class AdManager {
    private final Activity activity;

    private AdManager(Activity activity) {
        this.activity = activity;
    }

    public static void init(Activity activity) {
        AdsSetup.init(activity);
    }

    public static AdManager forActivity(Activity activity) {
        return new AdManager(activity);
    }

    public void loadAd(final BannerListener listener) {
        // This check runs before the ad object is created, so no request is made when ads are
        // hidden.
        if (AdPolicy.shouldHideAds()) {
            listener.onError();
            return;
        }
        final InterstitialAd ad = new InterstitialAd(activity, AdUnitIds.getInterstitialId());
        ad.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad a) {
            }

            @Override
            public void onInterstitialDismissed(Ad a) {
                // onLoaded here means the user closed the ad, so the caller can move on.
                listener.onLoaded();
            }

            @Override
            public void onError(Ad a, AdError adError) {
                listener.onError();
            }

            @Override
            public void onAdLoaded(Ad a) {
                // The ad is not shown on a finishing activity, but the caller is still released
                // through onLoaded.
                if (!activity.isFinishing()) ad.show();
                else listener.onLoaded();
            }

            @Override
            public void onAdClicked(Ad a) {
            }

            @Override
            public void onLoggingImpression(Ad a) {
            }
        });
        ad.loadAd();
    }
}
