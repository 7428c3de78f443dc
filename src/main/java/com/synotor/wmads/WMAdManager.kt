package com.synotor.wmads

import android.app.Activity
import android.content.Context
import com.synotor.wmads.interfaces.IWMFullscreenAd
import com.synotor.wmads.interfaces.IWMRewardedAd

/**
 * The app's single entry to ads. Unity is the first network and Meta the fallback: an ad is shown
 * from Unity when Unity has one ready, otherwise from Meta when Meta has one. Loading asks both.
 */
object WMAdManager {

    /**
     * Premium users get no full-screen ads. The flag lives in both managers, which check it
     * themselves, so setting it here keeps them in step. Rewarded ads stay available.
     */
    @get:JvmName("isPremiumValue")
    @set:JvmName("setPremiumValue")
    var isPremium: Boolean
        get() = WMUnityAdManager.isPremium || WMMetaAdManager.isPremium
        set(value) {
            WMUnityAdManager.isPremium = value
            WMMetaAdManager.isPremium = value
        }

    @JvmStatic
    fun isPremium(): Boolean = isPremium

    @JvmStatic
    fun setPremium(premium: Boolean) {
        isPremium = premium
    }

    /**
     * Load
     */
    @JvmStatic
    fun loadFullScreenAd(context: Context) {
        // Meta's own load already falls back to Unity; asking Unity too keeps the first network
        // filled even when Meta starts a load of its own.
        WMUnityAdManager.loadFullScreenAd(context)
        WMMetaAdManager.loadFullScreenAd(context)
    }

    @JvmStatic
    fun loadRewardedAd(context: Context) {
        WMUnityAdManager.loadRewardedAd(context)
        WMMetaAdManager.loadRewardedAd(context)
    }

    /**
     * Has
     */
    @JvmStatic
    fun hasFullscreenAd(context: Context): Boolean =
        WMUnityAdManager.hasFullscreenAd(context) || WMMetaAdManager.hasFullscreenAd(context)

    @JvmStatic
    fun hasRewardedAd(context: Context): Boolean =
        WMUnityAdManager.hasRewardedAd(context) || WMMetaAdManager.hasRewardedAd(context)

    /**
     * Show
     */
    @JvmStatic
    fun showFullscreenAd(activity: Activity, callback: IWMFullscreenAd): Boolean {
        if (isPremium) return false
        // Unity answers (and reports the failure) whenever Meta has nothing ready either.
        if (!WMUnityAdManager.hasFullscreenAd(activity) && WMMetaAdManager.hasFullscreenAd(activity)) {
            return WMMetaAdManager.showFullscreenAd(activity, callback)
        }
        return WMUnityAdManager.showFullscreenAd(activity, callback)
    }

    @JvmStatic
    fun showRewardedAd(activity: Activity, callback: IWMRewardedAd): Boolean {
        if (!WMUnityAdManager.hasRewardedAd(activity) && WMMetaAdManager.hasRewardedAd(activity)) {
            return WMMetaAdManager.showRewardedAd(activity, callback)
        }
        return WMUnityAdManager.showRewardedAd(activity, callback)
    }
}
