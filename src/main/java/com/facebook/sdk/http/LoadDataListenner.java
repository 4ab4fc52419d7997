/*
 * Callback for a data load: onSuccces gets the loaded string, onFaild reports failure.
 */
package com.facebook.sdk.http;

public interface LoadDataListenner {
    void onFaild();
    void onSuccces(String data);
}
