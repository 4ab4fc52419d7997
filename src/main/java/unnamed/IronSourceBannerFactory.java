package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

/**
 * Creates and loads IronSource banners. A load answers on the main looper: loaded when the
 * placement is named, failed when it is empty.
 */
public class IronSourceBannerFactory {
    public static IronSourceBannerLayout createBanner(Activity activity, IronSourceBannerSizes size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(final IronSourceBannerLayout layout, final String placement) {
        new Handler(Looper.getMainLooper()).post(() -> {
            IronSourceBannerListener listener = (IronSourceBannerListener) layout.getBannerListener();
            if (placement != null && !placement.isEmpty()) {
                TextView ad = new TextView(layout.getContext());
                ad.setText("Ad banner");
                layout.addView(ad);
                if (listener != null) listener.onBannerAdLoaded();
            } else if (listener != null) {
                listener.onBannerAdLoadFailed(new BannerLoadError("No fill"));
            }
        });
    }
}
