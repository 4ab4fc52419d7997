/*
 * Receives display events: shown, closed, or nothing could be shown.
 */
package com.facebook.sdk.ad.newcontrol;

public interface AdDisplayListener {
    void onDisplay();

    void onClosed();

    void onError();
}
