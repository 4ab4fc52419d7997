/*
 * Receives the events posted through ObserverUtils.
 */
package com.cloud.filecloudmanager.listener;

public interface ObserverInterface<T> {
    void notifyAction(T action);
}
