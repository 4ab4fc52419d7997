/* Stand-in for the AdMob SDK class of the same name (v20+ API): a failed load. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
