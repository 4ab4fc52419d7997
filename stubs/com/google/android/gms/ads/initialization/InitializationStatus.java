/* Stand-in for the AdMob SDK type of the same name (v20+ API); carries nothing. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
