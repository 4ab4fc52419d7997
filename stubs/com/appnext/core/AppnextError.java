// Stand-in for the AppNext native ads SDK (an ad network, not rebuilt): called members only. A load
// answers on the main looper: loaded when the placement id is non-empty, failed when it is empty.
package com.appnext.core;

public class AppnextError {
    public static final String NO_ADS = "No Ads";
    private final String message;

    public AppnextError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
