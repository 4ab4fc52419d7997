// Stand-in for the display-ad SDK that the code calls through unnamed.Ad* (an ad network, not
// rebuilt): called members only. Nothing in the program initialises it, so isInitialized() is
// false and callers fall through to their next ad source; a request on a placement with a
// non-empty id is answered on the main looper with a plain banner view.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    private static int next;
    private final String id = "request" + (++next);
    private final String placementId;
    private AdRequestListener listener;

    AdRequest(String placementId) {
        this.placementId = placementId;
    }

    public String getId() {
        return id;
    }

    public void setAdRequestListener(AdRequestListener listener) {
        this.listener = listener;
    }

    public void requestAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (placementId != null && !placementId.isEmpty()) listener.onAdReceived(new AdProvider());
                else listener.onNoAds(new AdError("No fill: empty placement id"));
            }
        });
    }
}
