// Stand-in for the MoPub SDK (an ad network, not rebuilt): called members only. A load answers on
// the main looper: loaded when the ad unit id is non-empty, failed when it is empty.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL, UNSPECIFIED
}
