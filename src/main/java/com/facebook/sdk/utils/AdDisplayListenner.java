/*
 * Callback reporting whether an ad was shown, with no payload.
 */
package com.facebook.sdk.utils;

public interface AdDisplayListenner {
    void onSuccess();

    void onFailure();
}
