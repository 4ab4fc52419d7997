/*
 * Banner load and interaction callbacks; IronSourceBannerFactory.loadBanner calls the loaded or
 * failed one.
 */
package unnamed;

public interface IronSourceBannerListener {
    void onBannerAdLoaded();

    void onBannerAdLoadFailed(BannerLoadError error);

    void onBannerAdClicked();

    void onBannerAdLeftApplication();
}
