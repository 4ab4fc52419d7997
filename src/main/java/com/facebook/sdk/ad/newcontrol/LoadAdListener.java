/*
 * Tells the coordinator's caller whether its chain of ad loads succeeded or failed.
 */
package com.facebook.sdk.ad.newcontrol;

public abstract class LoadAdListener {
    public abstract void onLoaded();

    public abstract void onError();
}
