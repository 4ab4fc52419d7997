// Stand-in for the Audience Network SDK (4.x and 5.x API in one; an ad network, not rebuilt): what
// the stand-in's interstitial and native ads share: the placement, the listener and the load, which
// answers on the main looper (loaded when the placement id is non-empty, failed when it is empty).
package com.facebook.ads;

public abstract class LoadableAd<L extends AdListener> implements Ad {
    private final String placementId;
    protected L listener;
    protected boolean loaded;

    protected LoadableAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Loader.load(this, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        listener = null;
    }
}
