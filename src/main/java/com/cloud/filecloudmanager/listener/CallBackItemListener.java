/*
 * Callback that hands a single item of type T to the listener.
 */
package com.cloud.filecloudmanager.listener;

public interface CallBackItemListener<T> {
    void onListener(T item);
}
