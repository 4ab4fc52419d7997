// Stand-in for the display-ad SDK that the code calls through unnamed.Ad* (an ad network, not
// rebuilt): called members only. Nothing in the program initialises it, so isInitialized() is
// false and callers fall through to their next ad source; a request on a placement with a
// non-empty id is answered on the main looper with a plain banner view.
package unnamed;

public interface AdRequestListener {
    void onAdReceived(AdProvider adProvider);

    void onNoAds(AdError error);
}
