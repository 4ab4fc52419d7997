// Stand-in for the Audience Network SDK (4.x and 5.x API in one; an ad network, not rebuilt): called
// members only. A load answers on the main looper: loaded when the placement id is non-empty,
// failed when it is empty; show reports shown, then dismissed.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);
    public final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
