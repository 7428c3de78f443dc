/*
 * Loads and shows Meta Audience Network interstitial and rewarded video ads through one shared
 * instance that the companion object creates on first use. Companion methods check the premium
 * flags, make sure the instance exists, then call the matching instance method, which holds at
 * most one loaded ad and one running load per format. Load results arrive in the two listener
 * objects, which store the ad or, on error, clear it and hand loading to WMUnityAdManager. Loads,
 * shows and errors are reported as analytics events, either to analyticsDispatcher or to
 * WMAnalyticsManager.
 */
package com.synotor.wmads

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import com.synotor.wmads.enums.WMAdsAnalyticsNotifications
import com.synotor.wmads.interfaces.IWMFullscreenAd
import com.synotor.wmads.interfaces.IWMRewardedAd
import com.synotor.wmanalytics.WMAnalyticsManager

/**
 * Companion.init creates the instance stored in instance; the companion's public methods apply the
 * premium checks before delegating here.
 */
class WMMetaAdManager {

    /**
     * Holds the loaded rewarded ad until it is shown, fails or is destroyed; null lets a new load
     * start.
     */
    private var rewardedAd: Ad? = null

    private var fullscreenAd: Ad? = null
    /**
     * True from the start of a load until the listener's onAdLoaded or onError; while true, loads
     * are skipped and show returns false.
     */
    private var isLoadingFullscreenAd = false
    private var isLoadingRewardedAd = false

    /**
     * Application context set by Companion.init; while it is null the placement ids cannot be read
     * and checkInit runs init again.
     */
    private var context: Context? = null

    // Placement ids are read from the app's string resources on first use.
    private var facebookFullscreenId: String = ""
    /**
     * The id is read once and cached; an empty result, as when context is null, is retried on the
     * next access, and loads are skipped while it stays empty. A missing resource makes
     * getIdentifier return 0, so getString throws and the caller's catch takes the fallback path.
     */
    private val facebookFullscreenIdLazy: String
        get() {
            if (facebookFullscreenId.isEmpty()) {
                context?.let {
                    facebookFullscreenId =
                        it.getString(it.resources.getIdentifier("facebookFullscreenId", "string", it.packageName))
                }
            }
            return facebookFullscreenId
        }

    private var facebookRewardId: String = ""
    /**
     * Same caching rule as facebookFullscreenIdLazy, for the rewarded placement.
     */
    private val facebookRewardIdLazy: String
        get() {
            if (facebookRewardId.isEmpty()) {
                context?.let {
                    facebookRewardId = it.getString(it.resources.getIdentifier("facebookRewardId", "string", it.packageName))
                }
            }
            return facebookRewardId
        }

    /**
     * This one listener is reused for every interstitial load; context is set at load time and
     * callback at show time, so both refer to the most recent load and show.
     */
    private val interstitialAdLoadCallback = object : InterstitialAdListener {
        var callback: IWMFullscreenAd? = null
        var context: Context? = null

        override fun onError(p0: Ad?, error: AdError?) {
            fullscreenAd = null
            isLoadingFullscreenAd = false

            sendEvent(WMAdsAnalyticsNotifications.Error, false, error?.errorMessage)
            // Context is cleared after the fallback so a second error for the same load starts no
            // further WMUnityAdManager load; the next loadFullScreenAd sets it again.
            context?.let {
                WMUnityAdManager.loadFullScreenAd(it)
                context = null
            }
        }

        override fun onAdLoaded(p0: Ad?) {
            // A null ad is handled as a no-fill error, which clears the loading flag and triggers
            // the fallback.
            if (p0 == null) {
                onError(p0, AdError.NO_FILL)
                return
            }

            fullscreenAd = p0
            isLoadingFullscreenAd = false

            // Ad loaded.
        }

        override fun onInterstitialDisplayed(p0: Ad?) {
            callback?.onFullscreenAdShow()
        }

        override fun onInterstitialDismissed(p0: Ad?) {
            callback?.onFullscreenAdHide()
            // Cleared so a later dismissal with no new show reaches no earlier caller.
            callback = null
        }

        override fun onAdClicked(p0: Ad?) {
        }

        override fun onLoggingImpression(p0: Ad?) {
        }
    }

    /**
     * Mirrors the interstitial listener; onCloseCallback is set by showRewardedAd and runs once
     * after close to start the next load.
     */
    private val rewardedAdLoadCallback = object : RewardedVideoAdListener{
        var callback: IWMRewardedAd? = null
        var onCloseCallback: (()->Unit)? = null
        var context: Context? = null

        override fun onAdLoaded(p0: Ad?) {
            if (p0 == null) {
                onError(p0, AdError.NO_FILL)
                return
            }

            rewardedAd = p0
            isLoadingRewardedAd = false

            // Ad loaded.
        }

        override fun onError(p0: Ad?, error: AdError?) {
            rewardedAd = null
            isLoadingRewardedAd = false

            sendEvent(WMAdsAnalyticsNotifications.Error, true, error?.errorMessage)
            context?.let {
                WMUnityAdManager.loadRewardedAd(it)
                context = null
            }
        }

        override fun onAdClicked(p0: Ad?) {
        }

        override fun onLoggingImpression(p0: Ad?) {
        }

        // The reward comes from completion, not from close, so closing before completion gives a
        // hide callback without a reward.
        override fun onRewardedVideoCompleted() {
            callback?.onRewardedAdRewardGiven()
        }

        override fun onRewardedVideoClosed() {
            callback?.onRewardedAdHide()
            callback = null

            // Runs after the hide callback, so the caller hears of the close before the next load
            // begins.
            onCloseCallback?.invoke()
            onCloseCallback = null
        }

    }

    /**
     * Starts a Meta load only when none is running, no ad is held and the placement id is known;
     * otherwise, and after any exception, it calls WMUnityAdManager.loadFullScreenAd. Example:
     * with an ad already held, the Meta branch is skipped and control reaches the final try.
     */
    fun loadFullScreenAd(context: Context) {
        try {
            checkInit(context)
            if (!isLoadingFullscreenAd && fullscreenAd == null && facebookFullscreenIdLazy.isNotEmpty()) {
                isLoadingFullscreenAd = true

                interstitialAdLoadCallback.context = context
                val interstitialAd = InterstitialAd(context, facebookFullscreenIdLazy)
                interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdLoadCallback)
                        .build()
                )

                sendEvent(WMAdsAnalyticsNotifications.Load, false)
                return
            }
        } catch (e: Exception) {
            // Reset so a later call can try again after checkInit, the id lookup or loadAd threw.
            isLoadingFullscreenAd = false

            try {
                WMUnityAdManager.loadFullScreenAd(context)
            } catch (_: Exception) {
            }

            return
        }

        try {
            WMUnityAdManager.loadFullScreenAd(context)
        } catch (_: Exception) {
        }

    }

    /**
     * Shows the held ad only when no load is running, it is not invalidated and it is not reported
     * as unloaded; if the held ad is not an InterstitialAd, the let block is skipped and false is
     * returned.
     */
    fun showFullscreenAd(context: Activity, callback: IWMFullscreenAd): Boolean {
        try {
            checkInit(context)
            if (!isLoadingFullscreenAd && fullscreenAd != null && fullscreenAd?.isAdInvalidated == false && ((fullscreenAd as? InterstitialAd)?.isAdLoaded != false) ) {
                (fullscreenAd as? InterstitialAd)?.let {
                    interstitialAdLoadCallback.callback = callback
                    it.show()
                    // Cleared right after show so the same ad cannot be shown twice and the next
                    // loadFullScreenAd can start; this method starts no load itself.
                    fullscreenAd = null

                    sendEvent(WMAdsAnalyticsNotifications.Show, false)
                    return true
                }
            }
        } catch (e: Exception) {
            // Any exception drops the held ad and logs an Error event with the exception message,
            // then false is returned.
            fullscreenAd = null
            sendEvent(WMAdsAnalyticsNotifications.Error, false, e.message)
        }

        return false
    }

    /**
     * Same decision path as loadFullScreenAd, using the rewarded state, listener and fallback.
     */
    fun loadRewardedAd(context: Context) {
        try {
            checkInit(context)
            if (!isLoadingRewardedAd && rewardedAd == null && facebookRewardIdLazy.isNotEmpty()) {
                isLoadingRewardedAd = true

                rewardedAdLoadCallback.context = context
                val rewardedVideoAd = RewardedVideoAd(context, facebookRewardIdLazy)
                rewardedVideoAd.loadAd(
                    rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedAdLoadCallback)
                        .build()
                )

                sendEvent(WMAdsAnalyticsNotifications.Load, true)
                return
            }
        } catch (e: Exception) {
            isLoadingRewardedAd = false

            try {
                WMUnityAdManager.loadRewardedAd(context)
            } catch (_: Exception) {
            }

            return
        }

        try {
            WMUnityAdManager.loadRewardedAd(context)
        } catch (_: Exception) {
        }

    }

    fun showRewardedAd(context: Activity, callback: IWMRewardedAd): Boolean {
        try {
            checkInit(context)
            if (!isLoadingRewardedAd && rewardedAd != null && rewardedAd?.isAdInvalidated == false && ((rewardedAd as? RewardedVideoAd)?.isAdLoaded != false) ) {

                (rewardedAd as? RewardedVideoAd)?.let {

                    rewardedAdLoadCallback.callback = callback
                    // The reload captures the Activity passed here and runs from
                    // onRewardedVideoClosed.
                    rewardedAdLoadCallback.onCloseCallback = {
                        loadRewardedAd(context)
                    }
                    it.show()
                    // The show is reported to the caller as soon as show() returns, not from a
                    // listener event.
                    callback.onRewardedAdShow()
                    rewardedAd = null

                    sendEvent(WMAdsAnalyticsNotifications.Show, true)
                    return true
                }

            }
        } catch (e: Exception) {
            rewardedAd = null
            sendEvent(WMAdsAnalyticsNotifications.Error, true, e.message)
        }

        return false
    }

    /**
     * Each ad is destroyed in its own try, so a failure on one still clears the other; reached
     * through Companion.onDestroy.
     */
    private fun onDestroy() {
        try {
            fullscreenAd?.destroy()
        } catch (_: Exception) {
        }
        fullscreenAd = null

        try {
            rewardedAd?.destroy()
        } catch (_: Exception) {
        }
        rewardedAd = null

    }

    /**
     * Example: sendEvent(Error, true, "No fill") sends category ADS_Reward, label "WMMeta -
     * Reward" and the value event.value followed by a space and "No fill"; with no subEvent the
     * value is event.value alone.
     */
    private fun sendEvent(event: WMAdsAnalyticsNotifications, isReward: Boolean, subEvent: String? = null) {

        val eventValue = if (subEvent == null) event.value else "${event.value} $subEvent"
        val category = if(isReward) "ADS_Reward" else "ADS_Fullscreen"
        val action = "WMMeta - " + (if(isReward) "Reward" else "Fullscreen")

        Companion.sendEvent(category, action, eventValue)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: WMMetaAdManager? = null

        /**
         * Receives the ids passed to the init call that creates the instance; later init calls do
         * not add to it.
         */
        private val debugDevices: MutableList<String> = ArrayList()

        /**
         * The first call builds the instance with the application context, initializes the SDK,
         * registers test devices and starts a rewarded load; later calls only replace the stored
         * context. SDK and test device errors are swallowed so the instance still exists.
         */
        @SuppressLint("MissingPermission")
        fun init(context: Context, debugDevices: List<String> = emptyList()) {
            try {
                val appContext = context.applicationContext ?: context
                if (instance == null) {
                    WMMetaAdManager().apply {
                        this.context = appContext
                        // Context and instance are both set before the rewarded load below, so
                        // checkInit inside it finds them and does not call init again.
                        instance = this@apply
                        Companion.debugDevices.addAll(debugDevices)

                        try {
                            AudienceNetworkAds.buildInitSettings(appContext).initialize()
                        } catch (_: Exception) {
                        }

                        try {
                            AdSettings.addTestDevices(debugDevices)
                        } catch (_: Exception) {
                        }

                        // Goes through the companion so isVideoPremium is honoured for this first
                        // load.
                        Companion.loadRewardedAd(context)
                    }
                } else {
                    instance?.context = appContext
                }
            } catch (_: Exception) {
            }

        }

        fun onDestroy() {
            try {
                instance?.onDestroy()
            } catch (_: Exception) {
            }

        }

        /**
         * When set, it receives every event from this class instead of WMAnalyticsManager.
         */
        var analyticsDispatcher: ((action: String, label: String?, value: String?) -> Unit)? = null

        private fun sendEvent(action: String, label: String? = "", value: String? = null) {
            if (analyticsDispatcher != null) {
                analyticsDispatcher?.invoke(action, label, value)
            } else {
                WMAnalyticsManager.sendEvent(action, label, value)
            }
        }

        fun loadFullScreenAd(context: Context) {
            // isPremium blocks fullscreen loading, checking and showing; rewarded ads are
            // controlled separately by isVideoPremium.
            if (isPremium){
                return
            }

            try {
                checkInit(context)
                instance?.loadFullScreenAd(context)
            } catch (_: Exception) {
            }

        }

        var isPremium = false

        fun hasFullscreenAd(context: Context): Boolean {
            if (isPremium){
                return false
            }

            try {
                checkInit(context)
            } catch (_: Exception) {
            }

            // Invalidation is not checked here as in showFullscreenAd, so true can still be
            // followed by a failed show.
            return (instance != null && instance?.isLoadingFullscreenAd == false && instance?.fullscreenAd != null)
        }

        fun showFullscreenAd(context: Activity, callback: IWMFullscreenAd): Boolean {
            if (isPremium){
                return false
            }

            var isShow = false

            try {
                checkInit(context)
                isShow = instance?.showFullscreenAd(context, callback) ?: false
            } catch (_: Exception) {
            }

            if (!isShow) {
                // Logged whenever no ad was shown, whether none was ready or an exception
                // occurred.
                sendEvent("ADS_Fullscreen", "All Network Fail")
            }

            return isShow
        }

        fun loadRewardedAd(context: Context) {
            if (isVideoPremium){
                return
            }

            try {
                checkInit(context)
                instance?.loadRewardedAd(context)
            } catch (_: Exception) {
            }

        }

        var isVideoPremium = false

        fun hasRewardedAd(context: Context): Boolean {
            if (isVideoPremium){
                return false
            }

            try {
                checkInit(context)
            } catch (_: Exception) {
            }

            return (instance != null && instance?.isLoadingRewardedAd == false && instance?.rewardedAd != null)
        }

        fun showRewardedAd(context: Activity, callback: IWMRewardedAd): Boolean {
            if (isVideoPremium){
                return false
            }

            var isShow = false

            try {
                checkInit(context)
                isShow = instance?.showRewardedAd(context, callback) ?: false
            } catch (_: Exception) {
            }

            if (!isShow) {
                // Logged whenever no rewarded ad was shown, for the same reasons as the fullscreen
                // case.
                sendEvent("ADS_Reward", "User click, but no reward videos")
            }

            return isShow
        }

        /**
         * Runs init when there is no instance or its context is null, so any public entry point
         * can create the manager with the context it receives.
         */
        private fun checkInit(context: Context) {
            if (instance?.context == null) {
                init(context)
            }
        }

    }


}
