/*
 * Creates one DisplayBanner on the first getInstance call, sets its listener and starts its load
 * at once. The listener sets ready to true on a load and back to false on an error, so isReady is
 * false until a load succeeds.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.huawei.ad.lib.display.DisplayBanner;

/**
 * One shared display banner, loaded ahead of use.
 */
public class DisplayBannerManager {
    private static DisplayBannerManager instance;
    private final DisplayBanner banner;
    private boolean ready;

    private DisplayBannerManager(Context context) {
        // The application context keeps this long-lived banner from holding on to the Activity
        // passed in.
        banner = new DisplayBanner(context.getApplicationContext());
        banner.setListener(new BannerListener() {
            @Override
            public void onLoaded() {
                ready = true;
            }

            @Override
            public void onError() {
                ready = false;
            }
        });
        banner.loadAds();
    }

    public static DisplayBannerManager getInstance(Context context) {
        if (instance == null) instance = new DisplayBannerManager(context);
        return instance;
    }

    public boolean isReady() {
        return ready;
    }

    public View getView() {
        return banner;
    }
}
