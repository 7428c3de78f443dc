package com.synotor.wmads.interfaces

/**
 * The screen a full-screen ad is shown for. Either hide or error ends the ad.
 */
interface IWMFullscreenAd {
    fun onFullscreenAdShow()

    fun onFullscreenAdHide()

    fun onFullscreenAdError()
}
