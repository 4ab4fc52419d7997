// Stand-in for the InMobi SDK (an ad network, not rebuilt): called members only. A load answers on
// the main looper: loaded when the placement id is non-zero, failed when it is zero.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
