/*
 * Stand-in for the Unity Ads SDK (com.unity3d.ads): load listener, as WMUnityAdManager implements it.
 */
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
