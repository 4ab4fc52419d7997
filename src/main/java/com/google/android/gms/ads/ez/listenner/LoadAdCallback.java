/*
 * Receives the outcome of one ad load: loaded or failed.
 */
package com.google.android.gms.ads.ez.listenner;

public interface LoadAdCallback {
    void onLoaded();

    void onError();
}
