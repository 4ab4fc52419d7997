// Stand-in for the display-ad SDK that the code calls through unnamed.Ad* (an ad network, not
// rebuilt): called members only. Nothing in the program initialises it, so isInitialized() is
// false and callers fall through to their next ad source; a request on a placement with a
// non-empty id is answered on the main looper with a plain banner view.
package unnamed;

public class AdController {
    private static final AdController INSTANCE = new AdController();

    public static AdController getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return false;
    }

    public AdPlacement getPlacement(String id) throws AdException {
        if (!isInitialized()) throw new AdException("Not initialized");
        return new BannerAdPlacement(id);
    }
}
