// Stand-in for the Unity Ads SDK 3.x (an ad network, not rebuilt): called members only. initialize
// answers on the main looper: ready when the game id is non-empty, an error when it is empty;
// show reports start, then finish.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
