/*
 * Per-network ad callbacks, where only load success and error must be implemented and the rest
 * default to no-ops.
 */
package com.facebook.sdk.ad.newcontrol;

public abstract class AdListener {
    public abstract void onLoaded();

    public void onDisplay(){}

    public void onImpression(){}

    public void onClosed(){}

    public void onDisplayWithoutLoading(){}

    public abstract void onError();
}
