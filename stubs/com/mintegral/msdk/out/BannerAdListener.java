// Stand-in for the Mintegral SDK (an ad network, not rebuilt): called members only. A load answers
// on the main looper: loaded when the unit id is non-empty, failed when it is empty.
package com.mintegral.msdk.out;

public interface BannerAdListener {
    void onLoadFailed(String message);

    void onLoadSuccessed();

    void onClick();

    void onLeaveApp();

    void showFullScreen();

    void closeFullScreen();

    void onLogImpression();

    void onCloseBanner();
}
