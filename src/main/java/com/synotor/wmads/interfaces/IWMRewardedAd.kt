package com.synotor.wmads.interfaces

import android.app.Activity

/**
 * The screen a rewarded ad is shown for. The ad managers report the ad's progress here; the reward
 * itself comes only through onRewardedAdRewardGiven.
 */
interface IWMRewardedAd {
    val activityContext: Activity

    fun onRewardedAdShow()

    fun onRewardedAdHide()

    fun onRewardedAdRewardGiven()

    fun onRewardedAdError()
}
