// Stand-in for the Audience Network SDK (4.x and 5.x API in one; an ad network, not rebuilt): called
// members only. A load answers on the main looper: loaded when the placement id is non-empty,
// failed when it is empty; show reports shown, then dismissed.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Posts the answer of a load to the main looper. */
final class Loader {
    private Loader() {
    }

    static void load(final Ad ad, final AdListener listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String id = ad.getPlacementId();
                if (id != null && !id.isEmpty()) {
                    if (onLoaded != null) onLoaded.run();
                    if (listener != null) listener.onAdLoaded(ad);
                } else if (listener != null) {
                    listener.onError(ad, new AdError("No fill: empty placement id"));
                }
            }
        });
    }
}
