// Stand-in for the AdMob SDK (pre-20 API; an ad network, not rebuilt): called members only. A load
// answers on the main looper: loaded when the ad unit id is non-empty, failed when it is empty;
// show reports opened, then closed.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
