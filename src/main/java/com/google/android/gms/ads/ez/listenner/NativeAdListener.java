/*
 * Receives native ad load results: subclasses must handle a loaded view and errors, while the
 * click, close and purchase hooks do nothing by default.
 */
package com.google.android.gms.ads.ez.listenner;

import android.widget.RelativeLayout;

public abstract class NativeAdListener {
    public abstract void onLoaded(RelativeLayout view);

    public abstract void onError();

    public void clickCloseAd() {
    }

    public void onClickAd() {
    }

    public void closeAd() {
    }

    public void onPurchased(RelativeLayout view) {
    }
}
