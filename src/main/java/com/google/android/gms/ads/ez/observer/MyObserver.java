/*
 * Hears the events that MySubject spreads, such as "purchase_success" or "close_ads".
 */
package com.google.android.gms.ads.ez.observer;

public interface MyObserver {
    void update(String event);
}
