/*
 * Load and show state of one ad slot: idle, loading, loaded, failed, showing or dismissed. A new
 * load is accepted only when the slot is neither loading nor holding a loaded ad.
 */
package com.google.android.gms.ads.ez.utils;

public class StateOption {
    private enum State { IDLE, LOADING, LOADED, FAILED, SHOWING, DISMISSED }

    private volatile State state = State.IDLE;

    public boolean isLoaded() {
        return state == State.LOADED;
    }

    public boolean isLoading() {
        return state == State.LOADING;
    }

    public boolean isAcceptedLoadAd() {
        return state != State.LOADING && state != State.LOADED;
    }

    public void setOnLoading() {
        state = State.LOADING;
    }

    public void setOnLoaded() {
        state = State.LOADED;
    }

    public void setOnFailed() {
        state = State.FAILED;
    }

    public void setShowAd() {
        state = State.SHOWING;
    }

    public void setDismisAd() {
        state = State.DISMISSED;
    }

    public void reset() {
        state = State.IDLE;
    }

    @Override
    public String toString() {
        return "StateOption{" + state + "}";
    }
}
