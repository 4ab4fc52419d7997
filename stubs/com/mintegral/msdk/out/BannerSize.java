// Stand-in for the Mintegral SDK (an ad network, not rebuilt): called members only. A load answers
// on the main looper: loaded when the unit id is non-empty, failed when it is empty.
package com.mintegral.msdk.out;

public class BannerSize {
    public BannerSize(int type, int width, int height) {
    }
}
