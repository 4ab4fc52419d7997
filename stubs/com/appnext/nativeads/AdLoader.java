// Stand-in for the AppNext native ads SDK (an ad network, not rebuilt): called members only. A load
// answers on the main looper: loaded when the placement id is non-empty, failed when it is empty.
package com.appnext.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public class AdLoader {
    public static void load(Context context, final String placementId, NativeAdRequest request, final NativeAdListener listener, int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAd ad = new NativeAd();
            if (placementId != null && !placementId.isEmpty()) listener.onAdLoaded(ad, AppnextAdCreativeType.STATIC);
            else listener.onError(ad, new AppnextError(AppnextError.NO_ADS));
        });
    }
}
