/*
 * Receives the item of a list row that was picked.
 */
package com.weldator.baseproject.listener;

public interface EzItemListener<T> {
    void onListener(T item);
}
