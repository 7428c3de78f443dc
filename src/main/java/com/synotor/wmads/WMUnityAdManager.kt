/*
 * Wraps the Unity Ads SDK for one fullscreen placement and one rewarded placement behind a lazily
 * created singleton. The public companion functions check the premium flags, call checkInit to
 * create or refresh the instance, and then delegate to instance methods that track loading and
 * availability flags for each placement. A load request goes to UnityAds.load with a listener that
 * sets those flags when the SDK reports back. A show request gives the caller's callback to a show
 * listener, which forwards the start, completion and failure events. The game and placement IDs
 * come from string resources looked up by name, and analytics go through analyticsDispatcher if it
 * is set, otherwise through WMAnalyticsManager.
 */
package com.synotor.wmads

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAds.UnityAdsLoadError
import com.unity3d.ads.UnityAds.UnityAdsShowCompletionState
import com.unity3d.ads.UnityAds.UnityAdsShowError
import com.synotor.wmads.enums.WMAdsAnalyticsNotifications
import com.synotor.wmads.interfaces.IWMFullscreenAd
import com.synotor.wmads.interfaces.IWMRewardedAd
import com.synotor.wmanalytics.WMAnalyticsManager

class WMUnityAdManager {

    /**
     * Holds the application context set by init; the ID getters need it before they can resolve
     * anything.
     */
    private var context: Context? = null
    /**
     * An empty ID means not resolved yet, so the matching getter retries the resource lookup on
     * each call until it gets a value.
     */
    private var unityGameId = ""
    private var unityFullscreenId = ""
    private var unityRewardId = ""
    private var isLoadingFullscreenAd = false
    private var hasFullscreenAd = false
    private var isLoadingRewardedAd = false
    private var hasVideoAd = false

    /**
     * Clears the loading flag on either outcome, so a later loadFullScreenAd call is not blocked
     * by a finished request and a failed load can be retried.
     */
    private val interstitialAdLoadCallback = object : IUnityAdsLoadListener {
        override fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAdsLoadError?, message: String?) {
            isLoadingFullscreenAd = false
            hasFullscreenAd = false
            sendEvent(WMAdsAnalyticsNotifications.Error, false, "${error?.name}: $message")
        }

        override fun onUnityAdsAdLoaded(placementId: String?) {
            isLoadingFullscreenAd = false
            hasFullscreenAd = true
        }
    }

    private val interstitialAdShowCallback = object : IUnityAdsShowListener {
        // Holds the caller for one show only and is cleared on completion or failure, so later SDK
        // events do not reach an earlier caller.
        private var callback: IWMFullscreenAd? = null

        fun setCallback(callback: IWMFullscreenAd) {
            this.callback = callback
        }

        override fun onUnityAdsShowStart(placementId: String?) {
            hasFullscreenAd = false
            callback?.onFullscreenAdShow()
        }

        override fun onUnityAdsShowComplete(placementId: String?, state: UnityAdsShowCompletionState?) {
            callback?.onFullscreenAdHide()
            callback = null
        }

        override fun onUnityAdsShowFailure(placementId: String?, error: UnityAdsShowError?, message: String?) {
            hasFullscreenAd = false
            callback?.onFullscreenAdError()
            callback = null
            sendEvent(WMAdsAnalyticsNotifications.Error, false, "${error?.name}: $message")
        }

        override fun onUnityAdsShowClick(placementId: String?) {}
    }

    private val rewardedAdLoadCallback = object : IUnityAdsLoadListener {
        override fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAdsLoadError?, message: String?) {
            isLoadingRewardedAd = false
            hasVideoAd = false
            sendEvent(WMAdsAnalyticsNotifications.Error, true, "${error?.name}: $message")
        }

        override fun onUnityAdsAdLoaded(placementId: String?) {
            isLoadingRewardedAd = false
            hasVideoAd = true
        }
    }

    /**
     * Nothing in the fullscreen listener reloads an ad, but this listener runs onCloseCallback
     * after both completion and failure, so a new rewarded ad is requested either way.
     */
    private val rewardedAdShowCallback = object : IUnityAdsShowListener {
        private var callback: IWMRewardedAd? = null
        private var onCloseCallback: (() -> Unit)? = null

        fun setCallback(callback: IWMRewardedAd, onClose: (() -> Unit)?) {
            this.callback = callback
            this.onCloseCallback = onClose
        }

        override fun onUnityAdsShowStart(placementId: String?) {
            hasVideoAd = false
            callback?.onRewardedAdShow()
        }

        override fun onUnityAdsShowComplete(placementId: String?, state: UnityAdsShowCompletionState?) {
            // The reward is granted only for a COMPLETED state, so a skipped ad still reports hide
            // but gives no reward.
            if (state == UnityAdsShowCompletionState.COMPLETED) {
                callback?.onRewardedAdRewardGiven()
            }
            callback?.onRewardedAdHide()
            callback = null

            onCloseCallback?.invoke()
            onCloseCallback = null
        }

        override fun onUnityAdsShowFailure(placementId: String?, error: UnityAdsShowError?, message: String?) {
            hasVideoAd = false
            callback?.onRewardedAdError()
            callback = null
            sendEvent(WMAdsAnalyticsNotifications.Error, true, "${error?.name}: $message")

            onCloseCallback?.invoke()
            onCloseCallback = null
        }

        override fun onUnityAdsShowClick(placementId: String?) {}
    }

    /**
     * If context is null, this returns the empty string and caches nothing. If no resource has
     * that name, getIdentifier returns 0 and getString throws Resources.NotFoundException, which
     * the caller's try block catches.
     */
    private fun getUnityGameId(): String {
        if (unityGameId.isEmpty()) {
            context?.let {
                unityGameId = it.getString(it.resources.getIdentifier("unityGameId", "string", it.packageName))
            }
        }
        return unityGameId
    }

    private fun getUnityFullscreenId(): String {
        if (unityFullscreenId.isEmpty()) {
            context?.let {
                unityFullscreenId = it.getString(it.resources.getIdentifier("unityFullscreenId", "string", it.packageName))
            }
        }
        return unityFullscreenId
    }

    private fun getUnityRewardId(): String {
        if (unityRewardId.isEmpty()) {
            context?.let {
                unityRewardId = it.getString(it.resources.getIdentifier("unityRewardId", "string", it.packageName))
            }
        }
        return unityRewardId
    }

    /**
     * load
     */
    fun loadFullScreenAd(context: Context) {
        try {
            checkInit(context)
            // These guards stop a second request while one is in flight or after an ad is ready,
            // and skip the load when no placement ID is configured.
            if (isLoadingFullscreenAd) return
            if (hasFullscreenAd) return
            if (getUnityFullscreenId().isEmpty()) return

            // The flag is set before load so that a call arriving before the listener fires
            // returns early.
            isLoadingFullscreenAd = true
            UnityAds.load(getUnityFullscreenId(), interstitialAdLoadCallback)
            sendEvent(WMAdsAnalyticsNotifications.Load, false)
        } catch (e: Exception) {
            // Resets the flag so that an exception thrown by the ID lookup or by UnityAds.load
            // does not leave loading stuck at true.
            isLoadingFullscreenAd = false
        }
    }

    /**
     * show
     */
    fun showFullscreenAd(context: Activity, callback: IWMFullscreenAd): Boolean {
        try {
            checkInit(context)
            if (isLoadingFullscreenAd) return false
            if (!hasFullscreenAd) return false

            interstitialAdShowCallback.setCallback(callback)
            // A true return means only that the SDK was asked to show; a display failure arrives
            // later through onUnityAdsShowFailure.
            UnityAds.show(context, getUnityFullscreenId(), interstitialAdShowCallback)

            // Clearing the flag here makes hasFullscreenAd report false until the caller runs
            // loadFullScreenAd again.
            hasFullscreenAd = false
            sendEvent(WMAdsAnalyticsNotifications.Show, false)
            return true
        }
        catch (e: Exception) {
            hasFullscreenAd = false
            sendEvent(WMAdsAnalyticsNotifications.Error, false, e.message)
            return false
        }
    }

    /**
     * load
     */
    fun loadRewardedAd(context: Context) {
        try {
            checkInit(context)
            if (isLoadingRewardedAd) return
            if (hasVideoAd) return
            if (getUnityRewardId().isEmpty()) return

            isLoadingRewardedAd = true
            UnityAds.load(getUnityRewardId(), rewardedAdLoadCallback)
            sendEvent(WMAdsAnalyticsNotifications.Load, true)
        }
        catch (e: Exception) {
            isLoadingRewardedAd = false
        }
    }

    /**
     * show
     */
    fun showRewardedAd(context: Activity, callback: IWMRewardedAd): Boolean {
        try {
            checkInit(context)
            if (isLoadingRewardedAd) return false
            if (!hasVideoAd) return false

            // Reload the next rewarded ad once this one is closed
            rewardedAdShowCallback.setCallback(callback) { loadRewardedAd(context) }
            // The onClose lambda calls this instance's loadRewardedAd directly, so the
            // isVideoPremium check in the companion is not applied to that reload.
            UnityAds.show(context, getUnityRewardId(), rewardedAdShowCallback)

            hasVideoAd = false
            sendEvent(WMAdsAnalyticsNotifications.Show, true)
            return true
        }
        catch (e: Exception) {
            hasVideoAd = false
            sendEvent(WMAdsAnalyticsNotifications.Error, true, e.message)
            return false
        }
    }

    /**
     * Send Analytics
     */
    private fun sendEvent(notification: WMAdsAnalyticsNotifications, isVideo: Boolean, message: String? = null) {
        // For example, Error with isVideo true and message "E: m" is dispatched as type
        // "ADS_Reward", title "WMUnity - Reward" and message "<value> E: m", where <value> is the
        // notification's own value.
        val notificationStr = notification.value
        val messageStr = if (message != null) "$notificationStr $message" else notificationStr

        sendEvent(if (isVideo) "ADS_Reward" else "ADS_Fullscreen", "WMUnity - ${if (isVideo) "Reward" else "Fullscreen"}", messageStr)
    }

    /**
     * Singleton
     */
    companion object {

        /**
         * isPremium turns off every fullscreen entry point in the companion; isVideoPremium does
         * the same for the rewarded ones.
         */
        var isPremium = false
        var isVideoPremium = false

        /**
         * Send Analytics
         */
        var analyticsDispatcher: ((String, String, String?) -> Unit)? = null

        private fun sendEvent(type: String, title: String = "", message: String? = null) {
            // When a dispatcher is set, it replaces WMAnalyticsManager completely rather than
            // running alongside it.
            if (analyticsDispatcher != null) analyticsDispatcher?.invoke(type, title, message) else WMAnalyticsManager.sendEvent(type, title, message)
        }

        @SuppressLint("StaticFieldLeak")
        private var instance: WMUnityAdManager? = null
        private val debugDevices = mutableListOf<String>()

        /**
         * Singleton
         */
        private fun checkInit(context: Context) {
            // Because init always sets context, this normally creates the instance once; after
            // that it only re-runs init if the context was lost.
            if (instance == null || instance?.context == null) init(context)
        }

        /**
         * Init
         */
        @SuppressLint("MissingPermission")
        fun init(context: Context, testMode: Boolean = false, debugDevices: List<String> = emptyList()) {
            try {
                // The application context is stored so that the long-lived singleton does not keep
                // an Activity; the raw context is used only if applicationContext is null.
                val appContext = context.applicationContext ?: context
                if (instance == null) {
                    instance = WMUnityAdManager().apply {
                        this.context = appContext
                    }
                    // testMode and debugDevices take effect only on the first init; later calls
                    // just replace the stored context.
                    this.debugDevices.addAll(debugDevices)

                    try {
                        // A failed SDK initialization is swallowed, so the instance still exists
                        // and later loads go through to the SDK anyway.
                        UnityAds.initialize(appContext, instance?.getUnityGameId(), testMode)
                    } catch (e: Exception) {}

                    // This calls the companion function, so a rewarded ad is preloaded right after
                    // setup unless isVideoPremium is set.
                    loadRewardedAd(context)
                }
                else {
                    instance?.context = appContext
                }
            }
            catch (e: Exception) {}
        }

        /**
         * Load
         */
        fun loadFullScreenAd(context: Context) {
            if (isPremium) return
            try {
                checkInit(context)
                instance?.loadFullScreenAd(context)
            }
            catch (e: Exception) {}
        }

        /**
         * Show
         */
        fun showFullscreenAd(context: Activity, callback: IWMFullscreenAd): Boolean {
            if (isPremium) return false

            var res = false

            try {
                checkInit(context)
                instance?.let { instance ->
                    res = instance.showFullscreenAd(context, callback)
                }
            }
            catch (e: Exception) {}

            // Every non-premium failure is logged here, whether the cause was a missing ad, an
            // ongoing load or an exception.
            if (!res) {
                sendEvent("ADS_Fullscreen", "All Network Fail")
            }
            return res
        }

        /**
         * Load
         */
        fun loadRewardedAd(context: Context) {
            if (isVideoPremium) return
            try {
                checkInit(context)
                instance?.loadRewardedAd(context)
            }
            catch (e: Exception) {}
        }

        /**
         * Has
         */
        fun hasFullscreenAd(context: Context): Boolean {
            if (isPremium) return false

            try {
                checkInit(context)
            }
            catch (e: Exception) {}

            // Reports false while a load is running, and also when no instance could be created.
            return if (instance?.isLoadingFullscreenAd == true) false else instance?.hasFullscreenAd == true
        }

        /**
         * Has
         */
        fun hasRewardedAd(context: Context): Boolean {
            if (isVideoPremium) return false

            try {
                checkInit(context)
            }
            catch (e: Exception) {}

            return if (instance?.isLoadingRewardedAd == true) false else instance?.hasVideoAd == true
        }

        /**
         * Show
         */
        fun showRewardedAd(context: Activity, callback: IWMRewardedAd): Boolean {
            if (isVideoPremium) return false

            var res = false
            try {
                checkInit(context)
                // A null instance yields false because of the == true comparison, and that false
                // is logged below like any other unavailable ad.
                res = instance?.showRewardedAd(context, callback) == true
            }
            catch (e: Exception) {}

            if (!res) sendEvent("ADS_Reward", "User click, but no reward videos")
            return res
        }
    }

}
