/*
 * Reports the outcome of one provider load request back to the pool's loading flow.
 */
package com.google.android.gms.ads.ez.adpool.pool;

/** @noinspection ALL*/
public interface InternalLoadCallback {
    void onLoaded(AdWrapper adWrapper);

    void onError();
}
