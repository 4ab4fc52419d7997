/*
 * Receives show-ad events: display, close and display failure must be handled, while click and
 * reward do nothing by default.
 */
package com.google.android.gms.ads.ez.listenner;

public abstract class ShowAdCallback {
    public abstract void onClosed();

    public abstract void onDisplay();

    public void onClickAd() {
    }

    public void onEarnedReward() {
    }

    public abstract void onDisplayFaild();
}
