/* Stand-in for the AdMob SDK interface of the same name (v20+ API). */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
