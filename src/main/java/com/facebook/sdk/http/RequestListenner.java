/*
 * Callback for a request that returns an untyped result object or fails.
 */
package com.facebook.sdk.http;

public interface RequestListenner {
    void onSuccess(Object object);

    void onFailure();
}
