/* Stand-in for the AdMob SDK interface of the same name (v20+ API). The stand-in pays nothing, so it is never called. */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
